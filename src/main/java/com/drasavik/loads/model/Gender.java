/*
 * Two genders, each pairing a display string resource id with the lowercase value sent in JSON,
 * both exposed through LocalizedString.
 */
package com.drasavik.loads.model;

import com.drasavik.loads.R;

public enum Gender implements LocalizedString {
    MAN(R.string.man, "man"),
    WOMAN(R.string.woman, "woman");

    private final int mValueRes;
    private final String mJsonValue;

    Gender(int res, String jsonValue) {
        mValueRes = res;
        mJsonValue = jsonValue;
    }

    @Override
    public int getLocalizedText() {
        return mValueRes;
    }

    @Override
    public String getValue() {
        return mJsonValue;
    }
}
