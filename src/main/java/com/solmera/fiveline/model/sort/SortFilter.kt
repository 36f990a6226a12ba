/*
 * Routes SortInfo entries into the fixed, user and more lists of a SortData by view_type, and
 * filters entries by state.
 */
package com.solmera.fiveline.model.sort

object SortFilter {

    /**
     * Builds a new SortData: view_type "1", "2" and "3" go to fixed, user and more, and any other
     * value is dropped.
     */
    fun divideList(sortList: List<SortInfo>): SortData {
        val sortData = SortData()
        for (sortInfo in sortList) {
            when (sortInfo.view_type) {
                "1" -> sortData.fixed.add(sortInfo)
                "2" -> sortData.user.add(sortInfo)
                "3" -> sortData.more.add(sortInfo)
                else -> continue
            }
        }
        return sortData
    }

    /**
     * Appends into the caller's SortData instead of a new one, so passing the same list twice adds
     * every entry twice.
     */
    fun divideList(sortList: List<SortInfo>, sortData: SortData): SortData {
        for (sortInfo in sortList) {
            when (sortInfo.view_type) {
                "1" -> sortData.fixed.add(sortInfo)
                "2" -> sortData.user.add(sortInfo)
                "3" -> sortData.more.add(sortInfo)
                else -> continue
            }
        }
        return sortData
    }

    /**
     * Keeps, in order, only entries whose state equals "1".
     */
    fun filterCloseList(sysList: List<SortInfo>): List<SortInfo> {
        return sysList.filter { it.state == "1" }
    }

    /**
     * Keeps only entries whose state equals "2", and an empty input yields an empty list.
     */
    fun filterOpenList(sysList: List<SortInfo>): List<SortInfo> {
        return sysList.filter { it.state == "2" }
    }

}
