package opensource.jpinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in for JPinyin's PinyinHelper, handing on to pinyin4j: each Chinese character becomes its
 * first reading in lower case (u-umlaut as v), syllables joined by the separator; other
 * characters stay as they are.
 */
public class PinyinHelper {

    public static String convertToPinyinString(String str, String separator, PinyinFormat format) {
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder result = new StringBuilder();
        boolean lastWasSyllable = false;
        for (char c : str.toCharArray()) {
            String[] readings;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            boolean syllable = readings != null && readings.length > 0;
            if (syllable && lastWasSyllable) {
                result.append(separator);
            }
            result.append(syllable ? readings[0] : String.valueOf(c));
            lastWasSyllable = syllable;
        }
        return result.toString();
    }
}
