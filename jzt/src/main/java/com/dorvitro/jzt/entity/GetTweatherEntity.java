/*
 * Maps the forecast reply by field name. The day list sits inside data, and each day keeps only
 * its weather image and current temperature.
 */
package com.dorvitro.jzt.entity;

import java.util.List;

/**
 * Reply of usual/weather/day7: the days of the forecast, today first.
 */
public class GetTweatherEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WeathersBean> weathers;

        public List<WeathersBean> getWeathers() {
            return weathers;
        }

        public static class WeathersBean {
            private String wea_img;
            /**
             * The temperature is kept as text, exactly as sent, and is not parsed into a number.
             */
            private String cur_tem;

            public String getWea_img() {
                return wea_img;
            }

            public String getCur_tem() {
                return cur_tem;
            }
        }
    }
}
