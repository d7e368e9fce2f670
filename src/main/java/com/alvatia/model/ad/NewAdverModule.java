/*
 * Groups the ad modules that belong to one ad space key, with its own id. The module list is
 * stored and returned as given and may be null.
 */
package com.alvatia.model.ad;

import java.util.List;

public class NewAdverModule {

    private String id;//ID
    private List<NewAdver> modules;//广告
    private String spaceKey;//广告位ID
    
    public String getId() {
        return id;
    }
    public List<NewAdver> getModules() {
        return modules;
    }
    public String getSpaceKey() {
        return spaceKey;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setModules(List<NewAdver> modules) {
        this.modules = modules;
    }
    public void setSpaceKey(String spaceKey) {
        this.spaceKey = spaceKey;
    }

    
    
    
}
