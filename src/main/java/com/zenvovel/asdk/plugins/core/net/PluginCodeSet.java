/*
 * Holds the numeric error codes and matching messages that the plugin network calls hand to
 * listener onFail callbacks, grouped by request kind: Init codes sit in the -1000 block and
 * RecommendList codes in the -1050 block, so a code's block shows which request family it came
 * from.
 */
package com.zenvovel.asdk.plugins.core.net;

/**
 * The nested classes are not static, but their fields are compile-time constants, so callers read
 * them as PluginCodeSet.RecommendList.X with no instance.
 */
public class PluginCodeSet {
    /**
     * 初始化
     */
    public class Init {
        public static final int ZENVOVEL_ERROR = -1000;//init Fail
        public static final int ZENVOVEL_PARSE_ERROR = -1001;//parseError
        public static final int INIT_RESULT_NULL_ERROR = -1002;//initResult is null
        public static final int INIT_TOKEN_EMPTY = -1003;//init token empty

        public static final String MSG_PARSE_ERROR = "初始化返回数据解析失败";
        public static final String MSG_INIT_RESULT_NULL = "initResult为空";
        public static final String MSG_INIT_TOKEN_EMPTY = "Init_token 为空";
    }

    /**
     * 获取渠道推荐列表
     */
    public class RecommendList {
        public static final int ZENVOVEL_ERROR = -1050;
        public static final int ZENVOVEL_PARSE_ERROR = -1051;//parseError
        public static final int RECOMMEND_LIST_RESULT_NULL_ERROR = -1052;//recommendListResult is null

        public static final String MSG_PARSE_ERROR = "获取推荐列表返回数据解析失败";
        public static final String MSG_RECOMMEND_LIST_RESULT_NULL = "recommendListResult为空";

    }
}
