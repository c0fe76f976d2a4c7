package cn.lanrilin.yizhen;

/**
 * 应用资源索引文件
 * <p>
 * 本文件定义了应用程序所需的所有资源 ID 常量，包括：
 * <ul>
 *   <li>color - 颜色资源</li>
 *   <li>drawable - 可绘制资源</li>
 *   <li>id - 视图 ID</li>
 *   <li>layout - 布局资源</li>
 *   <li>mipmap - 应用图标资源</li>
 *   <li>string - 字符串资源</li>
 *   <li>style - 样式资源</li>
 *   <li>xml - XML 配置资源</li>
 * </ul>
 * 
 * 这些常量在编译时由 Android 构建工具自动生成，用于在代码中引用资源。
 */
public final class R {
    private R() {
    }

    /**
     * 颜色资源类
     * 
     * 定义了应用程序使用的颜色资源。
     */
    public static final class color {
        private color() {
        }

        /**
         * 黑色颜色资源
         */
        public static int black = 0x7f050021;

        /**
         * 白色颜色资源
         */
        public static int white = 0x7f0502e6;
    }

    /**
     * 可绘制资源类
     * 
     * 定义了应用程序使用的图形资源。
     */
    public static final class drawable {
        private drawable() {
        }

        /**
         * 启动器图标背景
         * <p>
         * 用于自适应图标的背景部分。
         */
        public static int ic_launcher_background = 0x7f07008b;

        /**
         * 启动器图标前景
         * <p>
         * 用于自适应图标的前景部分。
         */
        public static int ic_launcher_foreground = 0x7f07008c;

        /**
         * 录音背景
         */
        public static int recording_bg = 0x7f0700dd;
    }

    /**
     * 视图 ID 资源类
     * 
     * 定义了用于在布局和代码中标识视图的资源 ID。
     * 这些 ID 用于在 XML 布局中通过 android:id 属性设置，
     * 并在 Java/Kotlin 代码中通过 findViewById() 查找。
     */
    public static final class id {
        private id() {
        }

        /**
         * 录音图标 ID
         */
        public static int recordingIcon = 0x7f080163;

        /**
         * 录音浮层容器 ID
         */
        public static int recordingOverlay = 0x7f080164;

        /**
         * 录音状态文本 ID
         */
        public static int recordingStatus = 0x7f080165;

        /**
         * 录音计时器文本 ID
         */
        public static int recordingTimer = 0x7f080166;

        /**
         * 停止录音按钮 ID
         */
        public static int stopRecordingBtn = 0x7f0801a9;

        /**
         * WebView ID
         */
        public static int webview = 0x7f0801ea;
    }

    /**
     * 布局资源类
     * 
     * 定义了应用程序使用的布局资源。
     * 每个 ID 对应一个 XML 布局文件。
     */
    public static final class layout {
        private layout() {
        }

        /**
         * 主活动布局资源 ID
         * <p>
         * 对应 res/layout/activity_main.xml 文件。
         */
        public static int activity_main = 0x7f0b001c;
    }

    /**
     * 应用图标资源类
     * 
     * 定义了应用程序图标资源。
     */
    public static final class mipmap {
        private mipmap() {
        }

        /**
         * 启动器图标资源 ID
         */
        public static int ic_launcher = 0x7f0d0000;

        /**
         * 启动器图标前景资源 ID
         */
        public static int ic_launcher_foreground = 0x7f0d0001;

        /**
         * 启动器圆形图标资源 ID
         */
        public static int ic_launcher_round = 0x7f0d0002;
    }

    /**
     * 字符串资源类
     * 
     * 定义了应用程序使用的字符串资源。
     */
    public static final class string {
        private string() {
        }

        /**
         * 应用名称资源 ID
         */
        public static int app_name = 0x7f0f001c;
    }

    /**
     * 样式资源类
     * 
     * 定义了应用程序使用的样式资源。
     */
    public static final class style {
        private style() {
        }

        /**
         * 应用基础主题资源 ID
         */
        public static int Base_Theme_LongxiaApp = 0x7f100059;

        /**
         * 应用主题资源 ID
         */
        public static int Theme_LongxiaApp = 0x7f100228;
    }

    /**
     * XML 配置资源类
     * 
     * 定义了应用程序使用的 XML 配置文件资源。
     */
    public static final class xml {
        private xml() {
        }

        /**
         * 备份规则资源 ID
         * <p>
         * 对应 res/xml/backup_rules.xml 文件。
         */
        public static int backup_rules = 0x7f120000;

        /**
         * 数据提取规则资源 ID
         * <p>
         * 对应 res/xml/data_extraction_rules.xml 文件。
         */
        public static int data_extraction_rules = 0x7f120001;

        /**
         * 文件提供者路径资源 ID
         * <p>
         * 对应 res/xml/file_paths.xml 文件。
         */
        public static int file_paths = 0x7f120002;
    }
}
