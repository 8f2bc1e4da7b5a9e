/*
 * Nested class keeps one string resource id as a constant.
 */
package cn.zalroren;

/**
 * 资源Id辅助类
 */
public final class Res {

    public static final class Strings{
        public static final int libname = 0x7f0800f6;
    }

}
