package com.dorvitro.jzt.entity;

import java.util.List;

/**
 * The cached blacklist of blocked page addresses.
 */
public class BlacklistEntity {
    private List<String> data;
}
