package com.example.ry_heart;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int downgreen=0x7f060000;
        public static final int undown=0x7f060001;
        public static final int green=0x7f060002;
        public static final int greendeep=0x7f060003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int begin1=0x7f020001;
        public static final int begin2=0x7f020002;
        public static final int begin3=0x7f020003;
        public static final int clear_normal=0x7f020004;
        public static final int clear_pressed=0x7f020005;
        public static final int clear_selector=0x7f020006;
        public static final int fson=0x7f020007;
        public static final int grzxon=0x7f020008;
        public static final int h2=0x7f020009;
        public static final int h3=0x7f02000a;
        public static final int h4=0x7f02000b;
        public static final int h5=0x7f02000c;
        public static final int h6=0x7f02000d;
        public static final int h7=0x7f02000e;
        public static final int huanying=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int ic_pulltorefresh_arrow=0x7f020011;
        public static final int ic_pulltorefresh_arrow_up=0x7f020012;
        public static final int icon1=0x7f020013;
        public static final int icon2=0x7f020014;
        public static final int icon3=0x7f020015;
        public static final int icon4=0x7f020016;
        public static final int icon5=0x7f020017;
        public static final int icon6=0x7f020018;
        public static final int icon7=0x7f020019;
        public static final int login_password_icon=0x7f02001a;
        public static final int login_username_icon=0x7f02001b;
        public static final int loginshi=0x7f02001c;
        public static final int metopview=0x7f02001d;
        public static final int mystyle=0x7f02001e;
        public static final int mystyle1=0x7f02001f;
        public static final int mystyle2=0x7f020020;
        public static final int oon=0x7f020021;
        public static final int ruiyangxingyv=0x7f020022;
        public static final int shiyongdayv=0x7f020023;
        public static final int syon=0x7f020024;
        public static final int tabbar1=0x7f020025;
        public static final int tabbar2=0x7f020026;
        public static final int tabbar4=0x7f020027;
        public static final int touxiang=0x7f020028;
        public static final int xian=0x7f020029;
        public static final int yuanofff=0x7f02002a;
        public static final int yuanon=0x7f02002b;
    }
    public static final class id {
        public static final int action_settings=0x7f090046;
        public static final int baogao=0x7f09002f;
        public static final int bodyreax=0x7f090026;
        public static final int btn=0x7f090018;
        public static final int btnimg=0x7f090009;
        public static final int ceping=0x7f09002e;
        public static final int code=0x7f090035;
        public static final int cpbaogao=0x7f09000e;
        public static final int fangsong=0x7f090003;
        public static final int fasongyanzhengma=0x7f090034;
        public static final int forget=0x7f090017;
        public static final int gerenzhongxing=0x7f090006;
        public static final int gongsiid=0x7f09002c;
        public static final int heartreax=0x7f090025;
        public static final int img=0x7f090028;
        public static final int img1=0x7f090001;
        public static final int img2=0x7f090004;
        public static final int img3=0x7f090007;
        public static final int lianxikefu=0x7f090011;
        public static final int myline=0x7f09001b;
        public static final int myline2=0x7f090023;
        public static final int mylinefr=0x7f090027;
        public static final int mypage=0x7f09002d;
        public static final int mywebview=0x7f09000a;
        public static final int mywebview1=0x7f09001a;
        public static final int oksub=0x7f090037;
        public static final int phone=0x7f090033;
        public static final int phonenumthis=0x7f090043;
        public static final int pwd=0x7f090016;
        public static final int quxiao=0x7f090014;
        public static final int registered=0x7f090045;
        public static final int repwd=0x7f090036;
        public static final int shezhiyvbangzhu=0x7f090012;
        public static final int shouye=0x7f090000;
        public static final int thefir1=0x7f09001c;
        public static final int thefir2=0x7f09001d;
        public static final int thefir3=0x7f09001e;
        public static final int thefir4=0x7f09001f;
        public static final int thefir5=0x7f090020;
        public static final int thefir6=0x7f090024;
        public static final int touxiang=0x7f09000b;
        public static final int tuichu=0x7f090038;
        public static final int tx=0x7f09002a;
        public static final int txt=0x7f090029;
        public static final int txt1=0x7f090002;
        public static final int txt2=0x7f090005;
        public static final int txt3=0x7f090008;
        public static final int uname=0x7f09000c;
        public static final int user=0x7f090044;
        public static final int username=0x7f090015;
        public static final int wdyv=0x7f090030;
        public static final int web=0x7f090013;
        public static final int wodeyvyue=0x7f09000f;
        public static final int woyaozhixun=0x7f090010;
        public static final int xian=0x7f090021;
        public static final int xlfw=0x7f090032;
        public static final int xlist=0x7f090022;
        public static final int xlistview_footer_content=0x7f090039;
        public static final int xlistview_footer_hint_textview=0x7f09003b;
        public static final int xlistview_footer_progressbar=0x7f09003a;
        public static final int xlistview_header_arrow=0x7f090040;
        public static final int xlistview_header_content=0x7f09003c;
        public static final int xlistview_header_hint_textview=0x7f09003e;
        public static final int xlistview_header_progressbar=0x7f090041;
        public static final int xlistview_header_text=0x7f09003d;
        public static final int xlistview_header_time=0x7f09003f;
        public static final int xlyz=0x7f090031;
        public static final int yc=0x7f09002b;
        public static final int yingpage=0x7f090042;
        public static final int zhongxing=0x7f09000d;
        public static final int zhuce=0x7f090019;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int gerenh5=0x7f030001;
        public static final int gerenzhongxing=0x7f030002;
        public static final int h5yemian=0x7f030003;
        public static final int huanying=0x7f030004;
        public static final int login=0x7f030005;
        public static final int myfragment1=0x7f030006;
        public static final int myfragment2=0x7f030007;
        public static final int relax=0x7f030008;
        public static final int shengtitiaojie=0x7f030009;
        public static final int shouye=0x7f03000a;
        public static final int showh5=0x7f03000b;
        public static final int wangjimima=0x7f03000c;
        public static final int xinglitiaojie=0x7f03000d;
        public static final int xingtongshezhi=0x7f03000e;
        public static final int xlistview_footer=0x7f03000f;
        public static final int xlistview_header=0x7f030010;
        public static final int yingdaoye=0x7f030011;
        public static final int zhuce=0x7f030012;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
        public static final int index=0x7f050009;
        public static final int personal=0x7f05000b;
        public static final int relax=0x7f05000a;
        public static final int xlistview_footer_hint_normal=0x7f050007;
        public static final int xlistview_footer_hint_ready=0x7f050008;
        public static final int xlistview_header_hint_loading=0x7f050005;
        public static final int xlistview_header_hint_normal=0x7f050003;
        public static final int xlistview_header_hint_ready=0x7f050004;
        public static final int xlistview_header_last_time=0x7f050006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        /** Application theme. */
        public static final int AppTheme=0x7f070001;
    }
}
