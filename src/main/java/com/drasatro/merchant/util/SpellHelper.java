/*
 * Converts Chinese text to toneless pinyin with pinyin4j and uses it to match a typed spelling
 * against the elements returned by queryElements(1). getCityName spells each element name through
 * getStringPinYin, which builds it one character at a time from getCharacterPinYin. The format
 * object and the pinyin array are instance state reused across calls.
 */
package com.drasatro.merchant.util;

import android.content.Context;

import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;

import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SpellHelper {
    private Context context;

    private HanyuPinyinOutputFormat format = null;
    private String[] pinyin;

    public SpellHelper(Context context) {
        this.context = context;
        format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyin = null;
    }

    public String getCityName(String spell) {
        // Lowercased to match pinyin4j's default lowercase output; the first element whose
        // spelling contains the input wins, e.g. "XiaM" becomes "xiam" and is found in "xiamen",
        // and no match gives an empty string.
        spell = spell.toLowerCase();
        List<CityTreeElement> elementList = DatabaseManager.getInstance(context).queryElements(1);
        for (CityTreeElement element : elementList) {
            String elementNameSpell = getStringPinYin(element.getName());
            if (elementNameSpell.contains(spell)) {
                return element.getName();
            }
        }
        return "";
    }

    public String getCharacterPinYin(char src) {

        if (String.valueOf(src).equals("厦")) {
            return "xia";//厦门的下  屏蔽了
        }

        try {
            // pinyin4j returns null for characters with no Chinese reading, and getStringPinYin
            // then keeps the original character; for a character with several readings only the
            // first is used.
            pinyin = PinyinHelper.toHanyuPinyinStringArray(src, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        if (pinyin == null)
            return null;
        return pinyin[0];
    }

    protected String getStringPinYin(String src) {
        String tempPinyin = null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            tempPinyin = getCharacterPinYin(src.charAt(i));
            if (tempPinyin == null) {
                sb.append(src.charAt(i));
            } else {
                sb.append(tempPinyin);
            }
        }
        return sb.toString();
    }

}
