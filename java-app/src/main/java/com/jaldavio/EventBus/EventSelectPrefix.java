/*
 * Carries the chosen country-code entry; it is set once by the constructor and is read-only
 * afterwards through getSelectedPrefix.
 */
package com.jaldavio.EventBus;

import com.alvilor.bean.CountryCodeInfo;

/**
 * 选择前缀事件
 */
public class EventSelectPrefix {
    /**
     * Private with no setter, so the entry cannot be swapped after construction.
     */
    private CountryCodeInfo selectedPrefix;

    public EventSelectPrefix(CountryCodeInfo selectedPrefix){
        this.selectedPrefix = selectedPrefix;
    }

    public CountryCodeInfo getSelectedPrefix() {
        return selectedPrefix;
    }
}
