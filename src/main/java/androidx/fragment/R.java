package androidx.fragment;

/**
 * AndroidX Fragment 库资源索引文件
 * <p>
 * 本文件定义了 AndroidX Fragment 库所需的所有资源 ID 常量，包括：
 * <ul>
 *   <li>anim - 动画资源</li>
 *   <li>animator - 属性动画资源</li>
 *   <li>attr - 自定义属性（用于 TypedArray 解析）</li>
 *   <li>color - 颜色资源</li>
 *   <li>dimen - 尺寸资源</li>
 *   <li>drawable - 可绘制资源</li>
 *   <li>id - 视图 ID</li>
 *   <li>integer - 整数资源</li>
 *   <li>layout - 布局资源</li>
 *   <li>string - 字符串资源</li>
 *   <li>style - 样式资源</li>
 *   <li>styleable - 可样式化属性（用于 TypedArray 解析）</li>
 * </ul>
 * 
 * 注意：{@code styleable} 中的数组和索引常量用于通过 {@link android.content.res.TypedArray} 
 * 解析 XML 属性。
 * 
 * @see android.content.res.TypedArray
 */
public final class R {
    private R() {
    }

    /**
     * 动画资源类
     * 
     * 定义了 Fragment 过渡时使用的动画资源。
     */
    public static final class anim {
        private anim() {
        }

        /**
         * Fragment 快出、额外慢入插值器
         */
        public static int fragment_fast_out_extra_slow_in = 0x7f01001c;
    }

    /**
     * 属性动画资源类
     * 
     * 定义了 Fragment 转场动画使用的属性动画（{@link android.animation.Animator}）。
     */
    public static final class animator {
        private animator() {
        }

        /**
         * Fragment 关闭进入动画
         */
        public static int fragment_close_enter = 0x7f020003;

        /**
         * Fragment 关闭退出动画
         */
        public static int fragment_close_exit = 0x7f020004;

        /**
         * Fragment 淡入动画
         */
        public static int fragment_fade_enter = 0x7f020005;

        /**
         * Fragment 淡出动画
         */
        public static int fragment_fade_exit = 0x7f020006;

        /**
         * Fragment 打开进入动画
         */
        public static int fragment_open_enter = 0x7f020007;

        /**
         * Fragment 打开退出动画
         */
        public static int fragment_open_exit = 0x7f020008;
    }

    /**
     * 自定义属性资源类
     * 
     * 定义了可在 XML 布局或样式中使用的自定义属性。
     */
    public static final class attr {
        private attr() {
        }

        /**
         * 自定义透明度属性
         */
        public static int alpha = 0x7f03002e;

        /**
         * 字体资源属性
         * <p>
         * 用于引用字体资源。
         */
        public static int font = 0x7f0301fa;

        /**
         * 字体提供者授权属性
         */
        public static int fontProviderAuthority = 0x7f0301fc;

        /**
         * 字体提供者签名证书属性
         */
        public static int fontProviderCerts = 0x7f0301fd;

        /**
         * 字体提供者获取策略属性
         */
        public static int fontProviderFetchStrategy = 0x7f0301fe;

        /**
         * 字体提供者获取超时时间属性
         */
        public static int fontProviderFetchTimeout = 0x7f0301ff;

        /**
         * 字体提供者包属性
         * <p>
         * 用于指定提供字体的应用程序包名。
         */
        public static int fontProviderPackage = 0x7f030200;

        /**
         * 字体提供者查询属性
         */
        public static int fontProviderQuery = 0x7f030201;

        /**
         * 字体样式属性
         * <p>
         * 用于指定字体的样式（如正常、斜体）。
         */
        public static int fontStyle = 0x7f030203;

        /**
         * 字体变体设置属性
         */
        public static int fontVariationSettings = 0x7f030204;

        /**
         * 字体粗细属性
         */
        public static int fontWeight = 0x7f030205;

        /**
         * TTC 索引属性
         * <p>
         * 用于指定 TrueType Collection (TTC) 字体文件中的字体索引。
         */
        public static int ttcIndex = 0x7f0304b5;
    }

    /**
     * 颜色资源类
     * 
     * 定义了 Fragment 库使用的颜色资源。
     */
    public static final class color {
        private color() {
        }

        /**
         * 通知操作颜色过滤
         */
        public static int notification_action_color_filter = 0x7f0502ce;

        /**
         * 通知图标背景颜色
         */
        public static int notification_icon_bg_color = 0x7f0502cf;

        /**
         * Material 波纹颜色（浅色）
         */
        public static int ripple_material_light = 0x7f0502d9;

        /**
         * Material 次要文本颜色（浅色）
         */
        public static int secondary_text_default_material_light = 0x7f0502db;
    }

    /**
     * 尺寸资源类
     * 
     * 定义了 Fragment 库使用的尺寸资源。
     */
    public static final class dimen {
        private dimen() {
        }

        /**
         * 兼容按钮水平内边距（材料设计）
         */
        public static int compat_button_inset_horizontal_material = 0x7f060056;

        /**
         * 兼容按钮垂直内边距（材料设计）
         */
        public static int compat_button_inset_vertical_material = 0x7f060057;

        /**
         * 兼容按钮水平填充（材料设计）
         */
        public static int compat_button_padding_horizontal_material = 0x7f060058;

        /**
         * 兼容按钮垂直填充（材料设计）
         */
        public static int compat_button_padding_vertical_material = 0x7f060059;

        /**
         * 兼容控件圆角（材料设计）
         */
        public static int compat_control_corner_material = 0x7f06005a;

        /**
         * 兼容通知大图标最大高度
         */
        public static int compat_notification_large_icon_max_height = 0x7f06005b;

        /**
         * 兼容通知大图标最大宽度
         */
        public static int compat_notification_large_icon_max_width = 0x7f06005c;

        /**
         * 通知操作图标尺寸
         */
        public static int notification_action_icon_size = 0x7f060304;

        /**
         * 通知操作文本尺寸
         */
        public static int notification_action_text_size = 0x7f060305;

        /**
         * 大圆通知边距
         */
        public static int notification_big_circle_margin = 0x7f060306;

        /**
         * 通知内容开始边距
         */
        public static int notification_content_margin_start = 0x7f060307;

        /**
         * 通知大图标高度
         */
        public static int notification_large_icon_height = 0x7f060308;

        /**
         * 通知大图标宽度
         */
        public static int notification_large_icon_width = 0x7f060309;

        /**
         * 通知主列顶部 padding
         */
        public static int notification_main_column_padding_top = 0x7f06030a;

        /**
         * 通知媒体控制窄边距
         */
        public static int notification_media_narrow_margin = 0x7f06030b;

        /**
         * 通知右侧图标尺寸
         */
        public static int notification_right_icon_size = 0x7f06030c;

        /**
         * 通知右侧顶部 padding
         */
        public static int notification_right_side_padding_top = 0x7f06030d;

        /**
         * 通知小图标背景 padding
         */
        public static int notification_small_icon_background_padding = 0x7f06030e;

        /**
         * 通知小图标大号尺寸
         */
        public static int notification_small_icon_size_as_large = 0x7f06030f;

        /**
         * 通知副标题文本尺寸
         */
        public static int notification_subtext_size = 0x7f060310;

        /**
         * 通知顶部 padding
         */
        public static int notification_top_pad = 0x7f060311;

        /**
         * 通知大文本时顶部 padding
         */
        public static int notification_top_pad_large_text = 0x7f060312;
    }

    /**
     * 可绘制资源类
     * 
     * 定义了 Fragment 库使用的可绘制资源（Drawable）。
     */
    public static final class drawable {
        private drawable() {
        }

        /**
         * 通知操作背景
         */
        public static int notification_action_background = 0x7f0700d1;

        /**
         * 通知背景
         */
        public static int notification_bg = 0x7f0700d2;

        /**
         * 通知背景（低优先级）
         */
        public static int notification_bg_low = 0x7f0700d3;

        /**
         * 通知背景（低优先级，正常状态）
         */
        public static int notification_bg_low_normal = 0x7f0700d4;

        /**
         * 通知背景（低优先级，按下状态）
         */
        public static int notification_bg_low_pressed = 0x7f0700d5;

        /**
         * 通知背景（正常优先级）
         */
        public static int notification_bg_normal = 0x7f0700d6;

        /**
         * 通知背景（正常优先级，按下状态）
         */
        public static int notification_bg_normal_pressed = 0x7f0700d7;

        /**
         * 通知图标背景
         */
        public static int notification_icon_background = 0x7f0700d8;

        /**
         * 通知模板图标背景
         */
        public static int notification_template_icon_bg = 0x7f0700d9;

        /**
         * 通知模板图标低优先级背景
         */
        public static int notification_template_icon_low_bg = 0x7f0700da;

        /**
         * 通知平铺背景
         */
        public static int notification_tile_bg = 0x7f0700db;

        /**
         * 通知面板通知图标背景
         */
        public static int notify_panel_notification_icon_bg = 0x7f0700dc;
    }

    /**
     * 视图 ID 资源类
     * 
     * 定义了 Fragment 库使用的视图 ID，用于在布局中标识和查找视图。
     */
    public static final class id {
        private id() {
        }

        /**
         * 可点击跨度操作
         * <p>
         * 用于可点击跨度的无障碍服务操作。
         */
        public static int accessibility_action_clickable_span = 0x7f08000f;

        /**
         * 自定义无障碍操作 0
         * <p>
         * 用于自定义无障碍操作。
         */
        public static int accessibility_custom_action_0 = 0x7f080010;

        /**
         * 自定义无障碍操作 1
         */
        public static int accessibility_custom_action_1 = 0x7f080011;

        /**
         * 自定义无障碍操作 10
         */
        public static int accessibility_custom_action_10 = 0x7f080012;

        /**
         * 自定义无障碍操作 11
         */
        public static int accessibility_custom_action_11 = 0x7f080013;

        /**
         * 自定义无障碍操作 12
         */
        public static int accessibility_custom_action_12 = 0x7f080014;

        /**
         * 自定义无障碍操作 13
         */
        public static int accessibility_custom_action_13 = 0x7f080015;

        /**
         * 自定义无障碍操作 14
         */
        public static int accessibility_custom_action_14 = 0x7f080016;

        /**
         * 自定义无障碍操作 15
         */
        public static int accessibility_custom_action_15 = 0x7f080017;

        /**
         * 自定义无障碍操作 16
         */
        public static int accessibility_custom_action_16 = 0x7f080018;

        /**
         * 自定义无障碍操作 17
         */
        public static int accessibility_custom_action_17 = 0x7f080019;

        /**
         * 自定义无障碍操作 18
         */
        public static int accessibility_custom_action_18 = 0x7f08001a;

        /**
         * 自定义无障碍操作 19
         */
        public static int accessibility_custom_action_19 = 0x7f08001b;

        /**
         * 自定义无障碍操作 2
         */
        public static int accessibility_custom_action_2 = 0x7f08001c;

        /**
         * 自定义无障碍操作 20
         */
        public static int accessibility_custom_action_20 = 0x7f08001d;

        /**
         * 自定义无障碍操作 21
         */
        public static int accessibility_custom_action_21 = 0x7f08001e;

        /**
         * 自定义无障碍操作 22
         */
        public static int accessibility_custom_action_22 = 0x7f08001f;

        /**
         * 自定义无障碍操作 23
         */
        public static int accessibility_custom_action_23 = 0x7f080020;

        /**
         * 自定义无障碍操作 24
         */
        public static int accessibility_custom_action_24 = 0x7f080021;

        /**
         * 自定义无障碍操作 25
         */
        public static int accessibility_custom_action_25 = 0x7f080022;

        /**
         * 自定义无障碍操作 26
         */
        public static int accessibility_custom_action_26 = 0x7f080023;

        /**
         * 自定义无障碍操作 27
         */
        public static int accessibility_custom_action_27 = 0x7f080024;

        /**
         * 自定义无障碍操作 28
         */
        public static int accessibility_custom_action_28 = 0x7f080025;

        /**
         * 自定义无障碍操作 29
         */
        public static int accessibility_custom_action_29 = 0x7f080026;

        /**
         * 自定义无障碍操作 3
         */
        public static int accessibility_custom_action_3 = 0x7f080027;

        /**
         * 自定义无障碍操作 30
         */
        public static int accessibility_custom_action_30 = 0x7f080028;

        /**
         * 自定义无障碍操作 31
         */
        public static int accessibility_custom_action_31 = 0x7f080029;

        /**
         * 自定义无障碍操作 4
         */
        public static int accessibility_custom_action_4 = 0x7f08002a;

        /**
         * 自定义无障碍操作 5
         */
        public static int accessibility_custom_action_5 = 0x7f08002b;

        /**
         * 自定义无障碍操作 6
         */
        public static int accessibility_custom_action_6 = 0x7f08002c;

        /**
         * 自定义无障碍操作 7
         */
        public static int accessibility_custom_action_7 = 0x7f08002d;

        /**
         * 自定义无障碍操作 8
         */
        public static int accessibility_custom_action_8 = 0x7f08002e;

        /**
         * 自定义无障碍操作 9
         */
        public static int accessibility_custom_action_9 = 0x7f08002f;

        /**
         * 操作容器 ID
         * <p>
         * 用于通知操作的容器视图。
         */
        public static int action_container = 0x7f08003a;

        /**
         * 操作分隔线 ID
         * <p>
         * 用于通知操作之间的分隔线。
         */
        public static int action_divider = 0x7f08003c;

        /**
         * 操作图标 ID
         * <p>
         * 用于通知操作的图标。
         */
        public static int action_image = 0x7f08003d;

        /**
         * 操作文本 ID
         * <p>
         * 用于通知操作的文本。
         */
        public static int action_text = 0x7f080043;

        /**
         * 操作按钮 ID
         * <p>
         * 用于通知操作按钮。
         */
        public static int actions = 0x7f080044;

        /**
         * 异步 ID
         */
        public static int async = 0x7f080052;

        /**
         * 阻塞 ID
         */
        public static int blocking = 0x7f08005c;

        /**
         * 计时器 ID
         * <p>
         * 用于通知中的计时器视图。
         */
        public static int chronometer = 0x7f080071;

        /**
         * 对话框按钮 ID
         */
        public static int dialog_button = 0x7f080095;

        /**
         * 永久 ID
         */
        public static int forever = 0x7f0800c2;

        /**
         * Fragment 容器视图标签 ID
         */
        public static int fragment_container_view_tag = 0x7f0800c3;

        /**
         * 图标 ID
         */
        public static int icon = 0x7f0800d4;

        /**
         * 图标组 ID
         * <p>
         * 用于通知中的图标组容器。
         */
        public static int icon_group = 0x7f0800d5;

        /**
         * 信息 ID
         * <p>
         * 用于通知中的信息视图。
         */
        public static int info = 0x7f0800dd;

        /**
         * 斜体样式 ID
         */
        public static int italic = 0x7f0800e0;

        /**
         * 第一行 ID
         */
        public static int line1 = 0x7f0800e9;

        /**
         * 第三行 ID
         */
        public static int line3 = 0x7f0800ea;

        /**
         * 正常（非斜体）样式 ID
         */
        public static int normal = 0x7f080137;

        /**
         * 通知背景 ID
         * <p>
         * 用于通知的整体背景。
         */
        public static int notification_background = 0x7f080139;

        /**
         * 通知主列 ID
         * <p>
         * 用于通知内容的主要列。
         */
        public static int notification_main_column = 0x7f08013a;

        /**
         * 通知主列容器 ID
         * <p>
         * 用于通知内容主列的容器视图。
         */
        public static int notification_main_column_container = 0x7f08013b;

        /**
         * 右侧图标 ID
         * <p>
         * 用于通知中的右侧图标。
         */
        public static int right_icon = 0x7f08016c;

        /**
         * 右侧区域 ID
         * <p>
         * 用于通知中的右侧内容区域。
         */
        public static int right_side = 0x7f08016d;

        /**
         * 特效控制器视图标签 ID
         */
        public static int special_effects_controller_view_tag = 0x7f080197;

        /**
         * 无障碍操作标签 ID
         */
        public static int tag_accessibility_actions = 0x7f0801af;

        /**
         * 无障碍可点击跨度标签 ID
         */
        public static int tag_accessibility_clickable_spans = 0x7f0801b0;

        /**
         * 无障碍标题标签 ID
         */
        public static int tag_accessibility_heading = 0x7f0801b1;

        /**
         * 无障碍面板标题标签 ID
         */
        public static int tag_accessibility_pane_title = 0x7f0801b2;

        /**
         * 屏幕阅读器可聚焦标签 ID
         */
        public static int tag_screen_reader_focusable = 0x7f0801b6;

        /**
         * 过渡组标签 ID
         */
        public static int tag_transition_group = 0x7f0801b8;

        /**
         * 未处理按键事件管理器标签 ID
         */
        public static int tag_unhandled_key_event_manager = 0x7f0801b9;

        /**
         * 未处理按键监听器标签 ID
         */
        public static int tag_unhandled_key_listeners = 0x7f0801ba;

        /**
         * 文本 ID
         */
        public static int text = 0x7f0801bc;

        /**
         * 文本2 ID
         */
        public static int text2 = 0x7f0801bd;

        /**
         * 时间 ID
         * <p>
         * 用于通知中的时间显示。
         */
        public static int time = 0x7f0801cc;

        /**
         * 标题 ID
         */
        public static int title = 0x7f0801cd;

        /**
         * 视图树生命周期所有者 ID
         * <p>
         * 用于视图树中的 LifecycleOwner。
         */
        public static int view_tree_lifecycle_owner = 0x7f0801e4;

        /**
         * 视图树保存状态注册表所有者 ID
         * <p>
         * 用于视图树中的 SavedStateRegistryOwner。
         */
        public static int view_tree_saved_state_registry_owner = 0x7f0801e6;

        /**
         * 视图树 ViewModelStore 所有者 ID
         * <p>
         * 用于视图树中的 ViewModelStoreOwner。
         */
        public static int view_tree_view_model_store_owner = 0x7f0801e7;

        /**
         * 可见移除片段视图标签 ID
         */
        public static int visible_removing_fragment_view_tag = 0x7f0801e9;
    }

    /**
     * 整数资源类
     * 
     * 定义了 Fragment 库使用的整数资源。
     */
    public static final class integer {
        private integer() {
        }

        /**
         * 状态栏通知信息最大数值
         */
        public static int status_bar_notification_info_maxnum = 0x7f090043;
    }

    /**
     * 布局资源类
     * 
     * 定义了 Fragment 库使用的布局资源。
     */
    public static final class layout {
        private layout() {
        }

        /**
         * 自定义对话框布局
         */
        public static int custom_dialog = 0x7f0b001d;

        /**
         * 通知操作布局
         * <p>
         * 用于通知栏中的操作按钮布局。
         */
        public static int notification_action = 0x7f0b0060;

        /**
         * 通知操作占位布局
         * <p>
         * 用于表示通知操作的占位视图。
         */
        public static int notification_action_tombstone = 0x7f0b0061;

        /**
         * 自定义大视图通知布局
         * <p>
         * 用于自定义大视图样式的通知布局。
         */
        public static int notification_template_custom_big = 0x7f0b0062;

        /**
         * 通知图标组布局
         */
        public static int notification_template_icon_group = 0x7f0b0063;

        /**
         * 通知计时器部分布局
         * <p>
         * 用于在通知中显示计时器组件。
         */
        public static int notification_template_part_chronometer = 0x7f0b0064;

        /**
         * 通知时间部分布局
         * <p>
         * 用于在通知中显示时间。
         */
        public static int notification_template_part_time = 0x7f0b0065;
    }

    /**
     * 字符串资源类
     * 
     * 定义了 Fragment 库使用的字符串资源。
     */
    public static final class string {
        private string() {
        }

        /**
         * 状态栏通知信息溢出提示
         */
        public static int status_bar_notification_info_overflow = 0x7f0f009f;
    }

    /**
     * 样式资源类
     * 
     * 定义了 Fragment 库使用的样式资源。
     */
    public static final class style {
        private style() {
        }

        /**
         * 通知文本外观样式
         * <p>
         * 用于通知中的文本外观样式。
         */
        public static int TextAppearance_Compat_Notification = 0x7f1001c4;

        /**
         * 通知信息文本外观样式
         */
        public static int TextAppearance_Compat_Notification_Info = 0x7f1001c5;

        /**
         * 通知第2行文本外观样式
         */
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f1001c6;

        /**
         * 通知时间文本外观样式
         */
        public static int TextAppearance_Compat_Notification_Time = 0x7f1001c7;

        /**
         * 通知标题文本外观样式
         * <p>
         * 用于通知标题的文本外观样式。
         */
        public static int TextAppearance_Compat_Notification_Title = 0x7f1001c8;

        /**
         * 通知操作容器小部件样式
         * <p>
         * 用于通知操作按钮容器的小部件样式。
         */
        public static int Widget_Compat_NotificationActionContainer = 0x7f10032e;

        /**
         * 通知操作文本小部件样式
         * <p>
         * 用于通知操作按钮文本的小部件样式。
         */
        public static int Widget_Compat_NotificationActionText = 0x7f10032f;
    }

    /**
     * 可样式化属性类
     * 
     * 定义了可在样式和布局中使用的可样式化属性数组。
     * 这些数组定义了可以通过 {@link android.content.res.TypedArray} 解析的属性集合。
     */
    public static final class styleable {

        /// ColorState 列表项相关索引
        /**
         * ColorState 列表项的 alpha 属性索引（在 ColorStateListItem 数组中）
         * <p>
         * 对应自定义属性 {@code alpha}。
         */
        public static int ColorStateListItem_alpha = 3;

        /**
         * ColorState 列表项的 android:alpha 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:alpha}。
         */
        public static int ColorStateListItem_android_alpha = 1;

        /**
         * ColorState 列表项的 android:color 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:color}，定义颜色值。
         */
        public static int ColorStateListItem_android_color;

        /**
         * ColorState 列表项的 android:lStar 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:lStar}。
         */
        public static int ColorStateListItem_android_lStar = 2;

        /**
         * ColorState 列表项的 lStar 属性索引（在 ColorStateListItem 数组中）
         * <p>
         * 对应自定义属性 {@code lStar}。
         */
        public static int ColorStateListItem_lStar = 4;

        /// FontFamilyFont 相关索引
        /**
         * FontFamilyFont 的 android:font 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:font}，引用字体文件资源。
         */
        public static int FontFamilyFont_android_font;

        /**
         * FontFamilyFont 的 android:fontStyle 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:fontStyle}，指定字体样式（正常或斜体）。
         */
        public static int FontFamilyFont_android_fontStyle = 2;

        /**
         * FontFamilyFont 的 android:fontVariationSettings 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:fontVariationSettings}，设置 OpenType 变体字体的特性。
         */
        public static int FontFamilyFont_android_fontVariationSettings = 4;

        /**
         * FontFamilyFont 的 android:fontWeight 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:fontWeight}，指定字体粗细。
         */
        public static int FontFamilyFont_android_fontWeight = 1;

        /**
         * FontFamilyFont 的 android:ttcIndex 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:ttcIndex}，指定 TrueType/OpenType 集合中的字体索引。
         */
        public static int FontFamilyFont_android_ttcIndex = 3;

        /**
         * FontFamilyFont 的 font 属性索引
         * <p>
         * 对应自定义属性 {@code font}。
         */
        public static int FontFamilyFont_font = 5;

        /**
         * FontFamilyFont 的 fontStyle 属性索引
         * <p>
         * 对应自定义属性 {@code fontStyle}。
         */
        public static int FontFamilyFont_fontStyle = 6;

        /**
         * FontFamilyFont 的 fontVariationSettings 属性索引
         * <p>
         * 对应自定义属性 {@code fontVariationSettings}。
         */
        public static int FontFamilyFont_fontVariationSettings = 7;

        /**
         * FontFamilyFont 的 fontWeight 属性索引
         * <p>
         * 对应自定义属性 {@code fontWeight}。
         */
        public static int FontFamilyFont_fontWeight = 8;

        /**
         * FontFamilyFont 的 ttcIndex 属性索引
         * <p>
         * 对应自定义属性 {@code ttcIndex}。
         */
        public static int FontFamilyFont_ttcIndex = 9;

        /// FontFamily 相关索引
        /**
         * FontFamily 的 fontProviderAuthority 属性索引
         * <p>
         * 对应自定义属性 {@code fontProviderAuthority}，指定字体提供者的授权字符串。
         */
        public static int FontFamily_fontProviderAuthority;

        /**
         * FontFamily 的 fontProviderCerts 属性索引
         * <p>
         * 对应自定义属性 {@code fontProviderCerts}，指定字体提供者的签名证书。
         */
        public static int FontFamily_fontProviderCerts = 1;

        /**
         * FontFamily 的 fontProviderFetchStrategy 属性索引
         * <p>
         * 对应自定义属性 {@code fontProviderFetchStrategy}，指定字体的获取策略。
         */
        public static int FontFamily_fontProviderFetchStrategy = 2;

        /**
         * FontFamily 的 fontProviderFetchTimeout 属性索引
         * <p>
         * 对应自定义属性 {@code fontProviderFetchTimeout}，指定等待字体提供者响应的超时时间。
         */
        public static int FontFamily_fontProviderFetchTimeout = 3;

        /**
         * FontFamily 的 fontProviderPackage 属性索引
         * <p>
         * 对应自定义属性 {@code fontProviderPackage}，指定字体提供者的包名。
         */
        public static int FontFamily_fontProviderPackage = 4;

        /**
         * FontFamily 的 fontProviderQuery 属性索引
         * <p>
         * 对应自定义属性 {@code fontProviderQuery}，指定向字体提供者请求字体的查询字符串。
         */
        public static int FontFamily_fontProviderQuery = 5;

        /**
         * FontFamily 的 fontProviderSystemFontFamily 属性索引
         * <p>
         * 对应自定义属性 {@code fontProviderSystemFontFamily}。
         */
        public static int FontFamily_fontProviderSystemFontFamily = 6;

        /// FragmentContainerView 相关索引
        /**
         * FragmentContainerView 的 android:name 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:name}。
         */
        public static int FragmentContainerView_android_name;

        /**
         * FragmentContainerView 的 android:tag 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:tag}，用于标识视图。
         */
        public static int FragmentContainerView_android_tag = 1;

        /// Fragment 相关索引
        /**
         * Fragment 的 android:id 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:id}
         */
        public static int Fragment_android_id = 1;

        /**
         * Fragment 的 android:name 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:name}，Fragment 实现类
         */
        public static int Fragment_android_name;

        /**
         * Fragment 的 android:tag 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:tag}，Fragment 标记
         */
        public static int Fragment_android_tag = 2;

        /// GradientColorItem 相关索引
        /**
         * GradientColorItem 的 android:color 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:color}，渐变中该项的颜色
         */
        public static int GradientColorItem_android_color;

        /**
         * GradientColorItem 的 android:offset 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:offset}，此颜色在渐变中的偏移量
         */
        public static int GradientColorItem_android_offset = 1;

        /// GradientColor 相关索引
        /**
         * GradientColor 的 android:centerColor 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:centerColor}，渐变的中心颜色
         */
        public static int GradientColor_android_centerColor = 7;

        /**
         * GradientColor 的 android:centerX 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:centerX}，渐变在 X 轴上的中心坐标
         */
        public static int GradientColor_android_centerX = 3;

        /**
         * GradientColor 的 android:centerY 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:centerY}，渐变在 Y 轴上的中心坐标
         */
        public static int GradientColor_android_centerY = 4;

        /**
         * GradientColor 的 android:endColor 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:endColor}，渐变的结束颜色
         */
        public static int GradientColor_android_endColor = 1;

        /**
         * GradientColor 的 android:endX 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:endX}，渐变在 X 轴上的结束坐标
         */
        public static int GradientColor_android_endX = 10;

        /**
         * GradientColor 的 android:endY 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:endY}，渐变在 Y 轴上的结束坐标
         */
        public static int GradientColor_android_endY = 11;

        /**
         * GradientColor 的 android:gradientRadius 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:gradientRadius}，渐变的半径
         */
        public static int GradientColor_android_gradientRadius = 5;

        /**
         * GradientColor 的 android:startColor 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:startColor}，渐变的起始颜色
         */
        public static int GradientColor_android_startColor;

        /**
         * GradientColor 的 android:startX 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:startX}，渐变在 X 轴上的起始坐标
         */
        public static int GradientColor_android_startX = 8;

        /**
         * GradientColor 的 android:startY 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:startY}，渐变在 Y 轴上的起始坐标
         */
        public static int GradientColor_android_startY = 9;

        /**
         * GradientColor 的 android:tileMode 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:tileMode}，渐变的平铺模式
         */
        public static int GradientColor_android_tileMode = 6;

        /**
         * GradientColor 的 android:type 属性索引
         * <p>
         * 对应 Android 系统属性 {@code android:type}，渐变类型
         */
        public static int GradientColor_android_type = 2;

        /**
         * 颜色状态列表项可样式化属性数组
         * <p>
         * 包含颜色项中可配置的属性：
         * <ul>
         *   <li>{@code android:color} - 颜色值</li>
         *   <li>{@code android:alpha} - alpha 值</li>
         *   <li>{@code android:lStar} - lStar 值</li>
         *   <li>{@code alpha} - alpha 值（自定义）</li>
         *   <li>{@code lStar} - lStar 值（自定义）</li>
         * </ul>
         */
        public static int[] ColorStateListItem = {
            0x010101a5,  // android:color
            0x0101031f,  // android:alpha
            0x01010647,  // android:lStar
            0x7f03002e,  // alpha (自定义属性)
            0x7f030262   // lStar (自定义属性)
        };

        /**
         * 字体族可样式化属性数组
         * <p>
         * 包含可下载字体族中的属性：
         * <ul>
         *   <li>{@code fontProviderAuthority} - 字体提供者的授权字符串</li>
         *   <li>{@code fontProviderCerts} - 字体提供者的签名证书</li>
         *   <li>{@code fontProviderFetchStrategy} - 字体的获取策略</li>
         *   <li>{@code fontProviderFetchTimeout} - 等待字体提供者响应的超时时间</li>
         *   <li>{@code fontProviderPackage} - 字体提供者的包名</li>
         *   <li>{@code fontProviderQuery} - 向字体提供者请求字体的查询字符串</li>
         *   <li>{@code fontProviderSystemFontFamily} - 系统字体族</li>
         * </ul>
         */
        public static int[] FontFamily = {
            0x7f0301fc,  // fontProviderAuthority
            0x7f0301fd,  // fontProviderCerts
            0x7f0301fe,  // fontProviderFetchStrategy
            0x7f0301ff,  // fontProviderFetchTimeout
            0x7f030200,  // fontProviderPackage
            0x7f030201,  // fontProviderQuery
            0x7f030202   // fontProviderSystemFontFamily
        };

        /**
         * 字体族字体可样式化属性数组
         * <p>
         * 包含 Font 元素中的属性：
         * <ul>
         *   <li>{@code android:font} - 字体资源的引用</li>
         *   <li>{@code android:fontWeight} - 字体粗细</li>
         *   <li>{@code android:fontStyle} - 字体样式（正常/斜体）</li>
         *   <li>{@code android:ttcIndex} - TrueType/OpenType 集合中字体的索引</li>
         *   <li>{@code android:fontVariationSettings} - OpenType 变体字体的特性</li>
         *   <li>{@code font} - 字体资源的引用（自定义）</li>
         *   <li>{@code fontStyle} - 字体样式（自定义）</li>
         *   <li>{@code fontVariationSettings} - OpenType 变体字体的特性（自定义）</li>
         *   <li>{@code fontWeight} - 字体粗细（自定义）</li>
         *   <li>{@code ttcIndex} - TTC 索引（自定义）</li>
         * </ul>
         */
        public static int[] FontFamilyFont = {
            0x01010532,  // android:font
            0x01010533,  // android:fontWeight
            0x0101053f,  // android:fontStyle
            0x0101056f,  // android:ttcIndex
            0x01010570,  // android:fontVariationSettings
            0x7f0301fa,  // font (自定义属性)
            0x7f030203,  // fontStyle (自定义属性)
            0x7f030204,  // fontVariationSettings (自定义属性)
            0x7f030205,  // fontWeight (自定义属性)
            0x7f0304b5   // ttcIndex (自定义属性)
        };

        /**
         * Fragment 可样式化属性数组
         * <p>
         * 包含 Fragment 元素中的属性：
         * <ul>
         *   <li>{@code android:name} - Fragment 的名称（类名）</li>
         *   <li>{@code android:id} - Fragment 的 ID</li>
         *   <li>{@code android:tag} - Fragment 的标签（用于标识）</li>
         * </ul>
         */
        public static int[] Fragment = {
            0x01010003,  // android:name
            0x010100d0,  // android:id
            0x010100d1   // android:tag
        };

        /**
         * Fragment 容器视图可样式化属性数组
         * <p>
         * 包含 FragmentContainerView 元素中的属性：
         * <ul>
         *   <li>{@code android:name} - 名称（类名）</li>
         *   <li>{@code android:tag} - 标识视图的标签</li>
         * </ul>
         */
        public static int[] FragmentContainerView = {
            0x01010003,  // android:name
            0x010100d1   // android:tag
        };

        /**
         * 渐变颜色可样式化属性数组
         * <p>
         * 包含 GradientColor 元素中的属性：
         * <ul>
         *   <li>{@code android:startColor} - 渐变的起始颜色</li>
         *   <li>{@code android:endColor} - 渐变的结束颜色</li>
         *   <li>{@code android:type} - 渐变类型</li>
         *   <li>{@code android:centerX} - 渐变在 X 轴上的中心位置</li>
         *   <li>{@code android:centerY} - 渐变在 Y 轴上的中心位置</li>
         *   <li>{@code android:gradientRadius} - 渐变的半径</li>
         *   <li>{@code android:tileMode} - 平铺模式</li>
         *   <li>{@code android:centerColor} - 渐变的中心颜色</li>
         *   <li>{@code android:startX} - 渐变在 X 轴上的起始坐标</li>
         *   <li>{@code android:startY} - 渐变在 Y 轴上的起始坐标</li>
         *   <li>{@code android:endX} - 渐变在 X 轴上的结束坐标</li>
         *   <li>{@code android:endY} - 渐变在 Y 轴上的结束坐标</li>
         * </ul>
         */
        public static int[] GradientColor = {
            0x0101019d,  // android:startColor
            0x0101019e,  // android:endColor
            0x010101a1,  // android:type
            0x010101a2,  // android:centerX
            0x010101a3,  // android:centerY
            0x010101a4,  // android:gradientRadius
            0x01010201,  // android:tileMode
            0x0101020b,  // android:centerColor
            0x01010510,  // android:startX
            0x01010511,  // android:startY
            0x01010512,  // android:endX
            0x01010513   // android:endY
        };

        /**
         * 渐变颜色项可样式化属性数组
         * <p>
         * 包含 GradientColorItem 元素中的属性：
         * <ul>
         *   <li>{@code android:color} - 渐变中该项的颜色</li>
         *   <li>{@code android:offset} - 此颜色在渐变中的偏移量</li>
         * </ul>
         */
        public static int[] GradientColorItem = {
            0x010101a5,  // android:color
            0x01010514   // android:offset
        };
    }
}
