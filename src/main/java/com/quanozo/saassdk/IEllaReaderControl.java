package com.quanozo.saassdk;

import android.app.Activity;

import java.util.Map;

/**
 * Controls the open reader activity. Page numbers are zero-based throughout, so a book with 10
 * pages uses 0 to 9 for getCurrentPage and gotoPage. A mode passed to setReadMode should come from
 * getSupportedReadMode, since unsupported modes return false.
 */
public interface	IEllaReaderControl {
	

	/**
	 * 获取阅读器Activity句柄
	 * @return Readeractivity
	 */
	public Activity getReaderActivity();


	/**
	 * 阅读器 下一页
	 */
	boolean nextPage();


	/**
	 * 阅读器 上一页
	 */
	boolean lastPage();


	/**
	 * 阅读器 暂停音乐
	 */
	boolean pause();


	/**
	 * 阅读器 恢复音乐
	 */
	boolean resume();


	/**
	 * 退出阅读器
	 */
	void exit();

	/**获取总页码
	 * [0,总页数-1]
	 */
	public int  getTotalPage();


	/**
	 * 获取当前页码
	 */
	public int  getCurrentPage();


	/**
	 * 当前页面是否渲染完成
	 */
	public boolean isRenderFinish();


	/**
	 * 获取支持的阅读模式
	 */
	public int[] getSupportedReadMode();


	/**
	 * 设置阅读模式(不支持返回false,否则返回true,在Activity销毁时会重置置成原来模式)
	 * @param mode
	 */
	public boolean setReadMode(int mode);


	/**
	 * 获取当前阅读模式
	 */
	public int  getReadMode();


	/**
	 * 跳页：请求获取到某一页（目前只支持练习页跳转）
	 * @param page [0,...,当前页码，...,总页数-1]
	 */

	public void gotoPage(int page);


	/**
	 * 是否已经是最后一页
	 */
	public boolean isInLastPage();


	/**
	 * 获取当前绘本的练习题数量
	 * key 题组id ,从0开始
	 * value 题组下问题数
	 * [1,2] 表示 有2个题组
	 * 第1题组有1道题 题目
	 * 第2题组有2道题 题目
	 * {1=1, 2=2}
	 */
	public Map<Integer, Integer> getQuestionQuantity();


	/**
	 * 获取练习页的题目ID列表
	 * @return ex: {1:true, 3: true}
	 */
	public Map<Integer, Boolean> getExercisePages();


	/**
	 * 设置听力版内部音量大小
	 * ps: 0 - 100,  = 0 时不会静音
	 * @param volume
	 */
	public void setVolume(final int volume);


	/**获取绘本中包含的页面类型列表,从下标0开始
	 *  * 类型枚举如下
	 *
	 *  PAGE_BOOK = 0;	绘本正文页
	 *  PAGE_FINISH = 1;完成页
	 *  PAGE_EXERCISE = 2;练习页
	 *  PAGE_COVER = 3;封面页
	 *  PAGE_TOKEN = 4;单词页
	 */
	public Map<Integer, String> getPageTypes();


	/**
	 * 重启当前页面(针对后退操作后,重启当前页)
	 */
	public void restartCurrentPage();
}
