/*
 * Creates an LWriteRequest for each source it is given; Setting picks this factory below API 23.
 */
package com.zenberix.setting.write;

import com.zenberix.setting.Setting;
import com.zenberix.source.Source;

/**
 * <p>包装{@link LWriteRequest}.</p>
 */
public class LWriteRequestFactory implements Setting.SettingRequestFactory {

    @Override
    public WriteRequest create(Source source) {
        return new LWriteRequest(source);
    }

}
