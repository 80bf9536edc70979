package com.cn.zenvatra.KickZombie.lite.zh;

/**
 * Screen size and the game's tables. Positions are on the 480x854 reference screen; the rows of
 * the level tables are indexed by level, and levels above 20 use row 20.
 */
public class GameData {

	/**
	 * Set by the activity from the device's screen in onCreate; both stay 0 before that.
	 */
	public static int Screen_Width;
	public static int Screen_Height;

	// 第1~4关开放的洞数, 第5、6关全开
	public static final int[] MapCount = {4, 4, 6, 8, 12};
	// 第0~6关地图块的种类数, 1~5
	public static final int[] MapKind = {1, 1, 2, 3, 4, 5, 5};

	// 主菜单五个按钮: 选项, 帮助, 去掉广告, 更多游戏, 退出; 退出在上排, 不在退出对话框下面
	public static final int[][] Button_Loc = {
		{12, 110}, {168, 110}, {90, 360}, {246, 360}, {324, 110}
	};

	// 每行: 个数, 然后各种类. 1~4 为僵尸, 5~7 为人; 新种类出现在第1、4、6、8、13关
	public static final int[][] ZombieArray = {
		{2, 1, 5},
		{2, 1, 5}, {2, 1, 5}, {2, 1, 5},
		{3, 1, 2, 5}, {3, 1, 2, 5},
		{5, 1, 2, 3, 5, 6}, {5, 1, 2, 3, 5, 6},
		{6, 1, 2, 3, 4, 5, 6}, {6, 1, 2, 3, 4, 5, 6}, {6, 1, 2, 3, 4, 5, 6},
		{6, 1, 2, 3, 4, 5, 6}, {6, 1, 2, 3, 4, 5, 6},
		{7, 1, 2, 3, 4, 5, 6, 7}, {7, 1, 2, 3, 4, 5, 6, 7}, {7, 1, 2, 3, 4, 5, 6, 7},
		{7, 1, 2, 3, 4, 5, 6, 7}, {7, 1, 2, 3, 4, 5, 6, 7}, {7, 1, 2, 3, 4, 5, 6, 7},
		{7, 1, 2, 3, 4, 5, 6, 7}, {7, 1, 2, 3, 4, 5, 6, 7}
	};
	/**
	 * Indexed by the kinds listed after the count in ZombieArray rows. Row 4, {3, 1, 2, 5}, offers
	 * three kinds: 1, 2 and 5.
	 */
	public static final int[] ZombieRate = {0, 12, 10, 8, 6, 3, 3, 3};

	// 装备 1~3, 出现在第2、7、14关
	public static final int[][] EquipArray = {
		{0}, {0},
		{1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1},
		{2, 1, 2}, {2, 1, 2}, {2, 1, 2}, {2, 1, 2}, {2, 1, 2}, {2, 1, 2}, {2, 1, 2},
		{3, 1, 2, 3}, {3, 1, 2, 3}, {3, 1, 2, 3}, {3, 1, 2, 3}, {3, 1, 2, 3}, {3, 1, 2, 3},
		{3, 1, 2, 3}
	};
	/**
	 * Indexed by equipment 1 to 3 from EquipArray; a {0} row there offers no equipment for that
	 * level.
	 */
	public static final int[] EquipRate = {0, 6, 4, 3};

	// 道具 1:炸弹 2:时钟 3~6:金币 7:导弹 8:磁铁 9:冰冻 10:铁锤 11:手枪, 出现在第3、5、7、9、10、11关
	public static final int[][] PropArray = {
		{0}, {0}, {0},
		{2, 1, 3}, {2, 1, 3},
		{4, 1, 3, 4, 10}, {4, 1, 3, 4, 10},
		{5, 1, 2, 3, 4, 10}, {5, 1, 2, 3, 4, 10},
		{7, 1, 2, 3, 4, 5, 10, 11},
		{9, 1, 2, 3, 4, 5, 8, 9, 10, 11},
		{11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
		{11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
		{11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
		{11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
		{11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}
	};
	/**
	 * Indexed by prop 1 to 11 from PropArray, whose rows also start with a count: {2, 1, 3} offers
	 * prop 1 and prop 3.
	 */
	public static final int[] PropRate = {0, 3, 2, 4, 3, 2, 1, 2, 2, 2, 3, 3};

	// 按僵尸种类: 打死得分, 逃跑扣分
	public static final int[] ScoreAdd = {0, 10, 20, 30, 40, 0, 0, 0};
	/**
	 * Persons, kinds 5 to 7, neither score nor cost points here.
	 */
	public static final int[] ScoreReduce = {0, 5, 10, 15, 20, 0, 0, 0};

	// 按装备: 得分, 加的血量; 0 为没有装备
	public static final int[] EquipScore = {0, 10, 20, 30};
	/**
	 * Equipment 3 adds three blood to the zombie wearing it.
	 */
	public static final int[] EquipAbility = {0, 1, 2, 3};

	// 按武器: 拳头, 铁锤, 手枪, 导弹
	public static final int[] WeaponAbility = {1, 2, 3, 5};
	/**
	 * A crit hits with twice the weapon's normal value, so the missile's 5 becomes 10.
	 */
	public static final int[] WeaponCritAbility = {2, 4, 6, 10};
	// 暴击几率, 百分比
	public static final int[] WeaponCritRate = {10, 15, 20, 25};
}
