package com.fentarex.library.global;

public class FConstants {
	public final static String TOKEN = "token";
	public final static String USER_TYPE = "userType";
	public final static String PORT = "port";
	public final static String UID = "uid";
	public final static String MY_UID = "myuid";
	/**
	 * 30000 milliseconds is 30 seconds.
	 */
	public static final long DEFAULT_MILLISECONDS = 30000;
	public static final int VISITOR_TYPE = 1;
	/**
	 * Not final, so any class can change it; it starts at zero.
	 */
	public static long SERVER_DIFFERENCE_TIME = 0;
	public static String DEBUG_TAG = "FiveLive";
	public static boolean debug = true;
}
