/*
 * Turns a string into toneless uppercase pinyin using pinyin4j, dropping whitespace and keeping
 * ASCII characters as they are; null or empty input gives "".
 */
package com.elmebex.zhilubaby.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtil {

	/**
	 *
	 * 汉字转换为汉语拼音，跳过空白字符，非汉字字符原样保留
	 * @param chines String
	 * @return String return pinyin of Chinese ; and do nothing to non-Chinese
	 */
		public static String getPinYin(String chines) {
			if(TextUtils.isEmpty(chines)){
				return "";
			}
			String pinyinStr = "";
			char[] newChar = chines.toCharArray(); //转化为字符数组
			HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
			defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//设置汉字拼音格式
			for (int i = 0; i < newChar.length; i++) {
				if (Character.isWhitespace(newChar[i])) {//跳过空白字符
					continue;
				}
				// Only non-ASCII characters are looked up; those without a pinyin reading, such as
				// full-width punctuation, get a null array and are kept unchanged.
				if (newChar[i] > 127) {
					try {
						String[] nameArr = PinyinHelper.toHanyuPinyinStringArray(newChar[i],defaultFormat);
						if(nameArr==null){
							pinyinStr += newChar[i];
						}else{
							// A character with several readings contributes only the first reading
							// pinyin4j returns.
							pinyinStr += nameArr[0];
						}
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
						pinyinStr += newChar[i];
					}
				} else{
					pinyinStr += newChar[i];
				}
			}
			return pinyinStr;
		}

}
