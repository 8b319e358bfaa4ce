package com.dorvitro.jzt.entity;

import java.io.Serializable;

/**
 * The user's extra profile, as app/user/detail gives it and as it is cached under "userOther".
 */
public class TblUserProfileEntity implements Serializable {
}
