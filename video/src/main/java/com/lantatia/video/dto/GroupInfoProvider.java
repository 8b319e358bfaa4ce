package com.lantatia.video.dto;

import com.lantatia.video.model.GroupInfo;

public class GroupInfoProvider {
    public GroupInfo getGroupInfo(){
        throw null;
    }
}
