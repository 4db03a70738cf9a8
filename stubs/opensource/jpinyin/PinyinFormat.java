package opensource.jpinyin;

/**
 * Stand-in for JPinyin's PinyinFormat: how PinyinHelper writes a syllable (here: without tone).
 */
public enum PinyinFormat {
    WITHOUT_TONE
}
