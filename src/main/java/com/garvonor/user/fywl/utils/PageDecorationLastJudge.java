package com.garvonor.user.fywl.utils;

/**
 * RecyclerView divider 分割线 最后一列 最后一行判断接口
 */
public interface PageDecorationLastJudge {

    /**
     * Return true when the given row is the last, so its divider can be treated differently.
     */
    boolean isLastRow(int row);

    boolean isLastColumn(int column);

    boolean isPageLast(int page);

}
