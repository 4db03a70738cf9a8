package com.elmebex.zhilubaby.util;

import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.pelroria.ormlibrary.util.DataBaseUtil;

/**
 * Industry icons. BaseDataUtils keeps the icons by code; this adds the lookups by number and by name.
 */
public class IndustryLogoUtil extends BaseDataUtils {

    public static int getIndustryIcon(int code) {
        return getIndustryIcon(String.valueOf(code));
    }

    /** The icon of the industry of that name in the local dictionary, or -1. */
    public static int findIndustryLogoByIndustryName(String industryName) {
        IndustryEntity industry = DataBaseUtil.queryObject("SELECT * FROM IndustryEntity WHERE name = ?", IndustryEntity.class, industryName);
        return industry == null ? -1 : getIndustryIcon(String.valueOf(industry.getCode()));
    }
}
