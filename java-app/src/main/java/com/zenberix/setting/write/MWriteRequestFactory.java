/*
 * Creates an MWriteRequest for each source it is given; Setting picks this factory on API 23 and
 * above.
 */
package com.zenberix.setting.write;

import com.zenberix.setting.Setting;
import com.zenberix.source.Source;

/**
 * Encapsulate the {@link MWriteRequest}
 */
public class MWriteRequestFactory implements Setting.SettingRequestFactory {

    @Override
    public WriteRequest create(Source source) {
        return new MWriteRequest(source);
    }

}
