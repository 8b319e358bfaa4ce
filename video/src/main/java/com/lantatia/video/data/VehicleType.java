package com.lantatia.video.data;

public enum VehicleType {
    /**
     * Lowercase constant names; their name() strings are exactly as written.
     */
    car,//汽车
    electricCars,//电瓶车
    motorcycle,//摩托车
    bicycle;//自行车
}
