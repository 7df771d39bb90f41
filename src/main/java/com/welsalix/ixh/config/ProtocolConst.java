package com.welsalix.ixh.config;

public class ProtocolConst {

       /**
        * Keep the trailing slash: the relative paths begin without one, so dropping it would make
        * concatenation run the host and "api" together.
        */
       public static final String BASE_URL = "https://www.learning-app.example/";

    public static final String PROJECT_NAME = "ixuehui";   //项目名称不能乱
    /**
     * A different string from URL_HOT_KEY ("api/index/hot_key"), so the two constants name
     * separate paths.
     */
    public static final String HOT_KEY = "api/index/key";
    //说明页面
    public static final String URL_INTRODUCE = "http://www.learning-app.example/api/show/about";
    /**
     * Complete URLs, so prefixing them with BASE_URL would repeat the host. This one and
     * URL_INTRODUCE use http, while URL_PROTOCOL and BASE_URL use https.
     */
    public static final String URL_SHARE = "http://www.learning-app.example/index.php/Home/Wxs/index";
    public static final String URL_PROTOCOL = "https://www.learning-app.example/api/show/agreement_az";

    //首页
    public static final String URL_BANNER = "api/index/banner";//首页上部BANNER
    public static final String URL_SEARCH = "api/index/search";//搜索框传递参数
    public static final String URL_HOT_KEY = "api/index/hot_key";//热门关键字
    public static final String URL_HOME_HOT = "api/index/hot";//首页热点课程
    /**
     * The "more" lists come from the video and teacher modules, not from api/index like the home
     * sections around them.
     */
    public static final String URL_HOME_HOT_MORE = "api/video/video_list";//首页热点课程更多
    public static final String URL_HOT_SUBJECT = "api/index/hot_spe";//首页热门专题
    public static final String URL_HOT_TEACHER = "api/index/hot_teacher";//首页热门老师
    public static final String URL_GOOD_COURSE = "api/index/good";//首页优质课程
    public static final String URL_HOME_TEACHER = "api/index/teacher";//中间老师
    public static final String URL_HOME_TEACHER_MORE = "api/teacher/teacher_list";//中间老师更多
    public static final String URL_HOME_ACTIVITY = "api/index/activity";

    public static final String URL_SUBJECT = "api/special/content";//专题信息
    public static final String URL_TEACHER_DETAIL = "api/teacher/content";//老师信息
    public static final String URL_TEACHER_LABEL = "api/teacher/video";//老师私有标签
    public static final String URL_VIDEO_DETAIL = "api/video/content";//视频信息
    public static final String URL_PLAY_VIDEO = "api/video/play";//播视频传ID

    public static final String URL_COURSE_LABEL = "api/cla/search";//课程标签
    /**
     * The same string as URL_GET_GRADE, so both constants reach one endpoint.
     */
    public static final String URL_COURSE_GRADE = "api/cla/grade";//课程年级
    public static final String URL_COURSE_ALL = "api/cla/all";//查找

    public static final String URL_QUERY_BALANCE = "api/person/balance";//查询余额
    public static final String URL_PAY_BALANCE = "api/pay/balance";//余额支付
    public static final String URL_ALI_PAY = "api/pay/alipay";//支付宝支付凭据
    public static final String URL_WECHAT_PAY = "api/pay/wechat";//微信支付凭据


    //检查升级
    public static final String URL_UPDATE = "api/other/update";

    public static final String URL_REGIST = "api/user/reg";//注册
    public static final String URL_FIRST = "api/user/first";//第一步
    /**
     * The general verification-code path sits under api/logic. Password recovery instead uses its
     * own code path, URL_FIND_PWD_CODE, under api/user.
     */
    public static final String URL_IDENTIFY = "api/logic/code";//验证码
    public static final String URL_LOGIN = "api/user/login";//登录
    public static final String URL_FIND_PWD_CODE = "api/user/find_code";//找回密码获取验证码
    public static final String URL_FIND_PWD = "api/user/find_pwd";//找回密码

    public static final String URL_MESSAGE = "api/index/message_list";//消息列表
    public static final String URL_ANALYSIS = "api/other/analysis";//分析统计接口

    //个人
    public static final String URL_ERROR = "api/person/error";
    /**
     * The error book is read under api/person, but new errors are added through URL_ADD_ERROR
     * under api/other.
     */
    public static final String URL_ERROR_LIST = "api/person/error_list";
    public static final String URL_PERSONAL = "api/person/index";
    public static final String URL_PERSONAL_COLLECT = "api/person/coll";
    public static final String URL_UPLOAD_IMG = "api/logic/headimg";//上传头像
    public static final String URL_ZAN = "api/other/up";//点赞
    public static final String URL_COLLECT = "api/other/coll";//收藏
    public static final String URL_COLLECT_CANCEL = "api/other/remove_coll";//取消收藏
    public static final String URL_EDIT_PERSONAL = "api/other/person";//修改个人信息
    public static final String URL_SETTING_CONTACT = "api/other/contact";//静态的联系我们
    public static final String URL_LEAVE_MESSAGE = "api/other/gbook";//留言
    public static final String URL_WALLET = "api/person/wallet";//钱包
    public static final String URL_GET_GRADE = "api/cla/grade";//科目赛选
    public static final String URL_TEST = "api/video/test";//测试按钮
    public static final String URL_ADD_ERROR = "api/other/add_error";//错误按钮
}
