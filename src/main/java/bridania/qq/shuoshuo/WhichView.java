/*
 * Names the two screens; shuju.curr holds the one showing.
 */
package bridania.qq.shuoshuo;

/** 当前显示的界面 */
enum WhichView {
	main, setting
}
