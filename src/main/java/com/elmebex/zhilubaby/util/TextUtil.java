package com.elmebex.zhilubaby.util;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

public class TextUtil
{
  /**
   * 文本特定字体高亮显示 (fullText所含keyWord 特定显示) 
   * @param fullText  要显示的完整文本
   * @param keyWord  要高亮显示的文字
   * @return Spanned
   */
  public static Spanned getSpannableString(final String fullText,final String keyWord)
  {
    // Only the first occurrence is highlighted; an empty keyWord matches at index 0.
    int end = fullText.indexOf(keyWord);
    Spanned  spanned ;
    if(end!=-1)
    {
      String before = fullText.substring(0,end);
      String after  = fullText.substring(end+keyWord.length());
      // The text is escaped before it is parsed as HTML, so markup characters in it are shown.
      spanned = Html.fromHtml(TextUtils.htmlEncode(before)+"<font color='#008BE6'>"+TextUtils.htmlEncode(keyWord)+"</font>"+TextUtils.htmlEncode(after));
    }else{
      spanned = Html.fromHtml(TextUtils.htmlEncode(fullText));
    }
    return spanned;
  }

}
