package com.cs.bd.daemon;

/**
 * Stand-in for the maker's daemon SDK config: the two processes that guard each other and the
 * interval of the guard, in seconds.
 */
public class DaemonConfig {

    /** A guarded process: its name and the service and receiver that run in it. */
    public static class ProcessConfig {
        final String processName;
        final String serviceName;
        final String receiverName;

        public ProcessConfig(String processName, String serviceName, String receiverName) {
            this.processName = processName;
            this.serviceName = serviceName;
            this.receiverName = receiverName;
        }

        @Override
        public String toString() {
            return processName + " (" + serviceName + ", " + receiverName + ")";
        }
    }

    final ProcessConfig persistent;
    final ProcessConfig daemon;
    int interval;

    public DaemonConfig(ProcessConfig persistent, ProcessConfig daemon) {
        this.persistent = persistent;
        this.daemon = daemon;
    }

    public void setInterval(int seconds) {
        this.interval = seconds;
    }

    @Override
    public String toString() {
        return "persistent=" + persistent + " daemon=" + daemon + " interval=" + interval;
    }
}
