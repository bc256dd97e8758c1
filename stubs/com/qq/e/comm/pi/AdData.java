package com.qq.e.comm.pi;

/** Stand-in for the GDT SDK's ad data: the ad's price (cents; -1 when it carries none) and price level. */
public interface AdData {
    int getECPM();

    String getECPMLevel();
}
