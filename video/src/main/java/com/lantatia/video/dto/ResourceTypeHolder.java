/*
 * Accepts a ResourceType in its constructor but keeps no field for it.
 */
package com.lantatia.video.dto;

import com.lantatia.video.data.ResourceType;

public class ResourceTypeHolder {
    public ResourceTypeHolder(ResourceType resourceType) {

    }
}
