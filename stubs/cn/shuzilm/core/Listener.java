package cn.shuzilm.core;

/** Stand-in for the OAID SDK's answer callback (see Main). */
public interface Listener {
    void handler(String id);
}
