package com.fentarex.library.model;

/**
 * One server environment to pick from: its label and its port.
 */
public class PortData {

    private String portStr;
    private int port;

    public PortData(String portStr, int port) {
        this.portStr = portStr;
        this.port = port;
    }

    public String getPortStr() {
        return portStr;
    }

    public int getPort() {
        return port;
    }
}
