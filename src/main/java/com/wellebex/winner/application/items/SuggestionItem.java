/*
 * Plain holder; MySoftKeyBoard.buildListData reads its text for the match list.
 */
package com.wellebex.winner.application.items;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 搜索匹配列表的一项: 显示文字 (代码、分隔符、名称) 和它的代码
 */
class SuggestionItem {
    SuggestionItem(MySoftKeyBoard keyboard) {
    }

    String text;
    CodeInfo codeInfo;
}
