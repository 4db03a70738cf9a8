/*
 * Converts text one character at a time, appending the first lower-case, toneless pinyin reading
 * of each Chinese character and keeping any other character as it is.
 */
package com.pelroria.commonlibrary.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Spells Chinese characters in lower-case pinyin without tones (pinyin4j); other characters stay.
 */
public class CharacterParser {
    /**
     * converterToSpell is static, so this instance isn't needed to call it.
     */
    private static final CharacterParser mInstance = new CharacterParser();

    public static CharacterParser getInstance() {
        return mInstance;
    }

    public static String converterToSpell(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder spell = new StringBuilder();
        // A null text throws NullPointerException here.
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                LogUtils.e("CharacterParser", e.getMessage());
            }
            // Characters with several readings use only the first; characters with no reading, or
            // whose lookup threw, are kept as they are, so "张a" becomes "zhanga".
            spell.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return spell.toString();
    }
}
