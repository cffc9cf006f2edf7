/*
 * Builds the endpoint address strings the merchant client sends its requests to, each getter
 * joining one of a few base strings with a fixed path so callers never assemble paths themselves.
 * Every member is static and the class keeps no mutable state, so any getter can be called at any
 * time and in any order. Most getters take no arguments and always return the same string. The
 * regional static-page getters append an int id, and the news getters append query parameters,
 * with getCityUrl as the one builder that the per-column news getters delegate to. Only
 * getSearchingUrl percent-encodes a value supplied by the caller.
 */
package com.drasatro.merchant.service;

import android.net.Uri;

public class Urls {

    /**
     * Base for the banner list and for the project edit, list, delete and status paths; it holds
     * the same string as PORT_5555_API.
     */
    private final static String PROJECT_FUNDS_HOST = "http://api.shop.example/";
    /**
     * Base for the project creation, recommendation, park, region, news, partner, version and
     * basic-data paths; the news getters put their query string directly after the paths built on
     * it.
     */
    private final static String PORT_5555_API = "http://api.shop.example/";
    /**
     * Base ending in the conference/ folder, used by the conference list, detail and application
     * getters and by getWithAddedCountFindConferenceUrl, so those getters append only a file name.
     */
    private final static String CONFERENCE_HOST = "http://m.shop.example/conference/";
    /**
     * Chat paths sit directly under the message/ folder, and every message getter below uses only
     * this base.
     */
    private final static String CHAT_HOST = "http://m.shop.example/message/";
    /**
     * Base for the member, collection, attention and comment paths; it ends in a slash, so every
     * path joined to it starts without one.
     */
    private final static String LOGIN_HOST = "http://m.shop.example/";
    /**
     * Holds the same string as LOGIN_HOST, but only the contacts/ paths use it, and unlike the
     * other paths those carry no .shtml suffix.
     */
    private final static String CONTACTS_HOST = "http://m.shop.example/";

    private final static String PORT_5555_STATIC_HTML = "http://api.shop.example/static/html/";

    /**
     * BannerServiceImpl.queryFromNet sends a regionId parameter to this address.
     */
    public static String getBannerUrl() {
        return PROJECT_FUNDS_HOST + "banner/queryList.shtml";
    }

    /***
     * 获取投资人名录
     * @return
     */
    public static String getInvestorDirectoryUrl(){
        return CONTACTS_HOST+"contacts/getContactsList";
    }
    /**
     * 获取行业列表
     */
     public static String getIndustryUrl(){
        return CONTACTS_HOST+"contacts/getIndustrycategory";
    }
    /**
     * 退出登录
     */
    public static String getLogoutUrl() {
        return LOGIN_HOST + "member/loginout.shtml";
    }

    /**
     * 修改注册用户头像
     */
    public static String getUpdateMemberAvatarUrl() {
        return LOGIN_HOST + "member/updateAvatar.shtml";
    }

    /**
     * 修改商家昵称
     */
    public static String getUpdateMemberNicknameUrl() {
        return LOGIN_HOST + "member/modifyNickname.shtml";
    }

    /**
     * 更新商家性别
     */
    public static String getUpdateMemberGenderUrl() {
        return LOGIN_HOST + "member/modifyGender.shtml";
    }

    /**
     * 更新商家所在地
     */
    public static String getUpdateAddressUrl() {
        return LOGIN_HOST + "member/modifyAddres.shtml";
    }

    /**
     * 更新商家公司
     */
    public static String getUpdateCompanyUrl() {
        return LOGIN_HOST + "member/modifyCompany.shtml";
    }

    /**
     * 更新商家部门
     */
    public static String getUpdateDepartmentUrl() {
        return LOGIN_HOST + "member/modifyDepartment.shtml";
    }

    /**
     * 更新商家职务
     */
    public static String getUpdateDutyUrl() {
        return LOGIN_HOST + "member/modifyJob.shtml";
    }

    /**
     * 更新身份
     */
    public static String getUpdateMemberIdentityUrl() {
        return LOGIN_HOST + "member/modifyType.shtml";
    }

    /**
     * 更新关注领域
     */
    public static String getUpdateAttentionFieldUrl() {
        return LOGIN_HOST + "member/modifyAttentionField.shtml";
    }

    /**
     * 设置地区,偏好行业，可投资额度
     */
    public static String getUpdateMerchantInfoUrl() {
        return LOGIN_HOST + "member/modifyMemberInfo.shtml";
    }

    /**
     * 判断商家是否收藏
     */
    public static String getJudgeFavoriteUrl() {
        return LOGIN_HOST + "collection/judgeCollection.shtml";
    }

    /**
     * 添加收藏
     */
    public static String getAddFavoriteUrl() {
        return LOGIN_HOST + "collection/addCollection.shtml";
    }

    /**
     * 取消收藏
     */
    public static String getRemoveFavoriteUrl() {
        return LOGIN_HOST + "collection/deleteCollection.shtml";
    }

    /**
     * 查询商家收藏列表
     */
    public static String getFavoriteListUrl() {
        return LOGIN_HOST + "collection/queryList.shtml";
    }

    /**
     * Every account route from here through getUpdatePasswordUrl resolves under the member/ folder
     * of LOGIN_HOST, so moving member handling to another server means changing that one base.
     */
    public static String getRegisterUrl() {
        return LOGIN_HOST + "member/userRegister.shtml";
    }

    public static String getLoginUrl() {
        return LOGIN_HOST + "member/login.shtml";
    }

    public static String getResetPasswordUrl() {
        return LOGIN_HOST + "member/resetPassword.shtml";
    }

    public static String getBindingUrl() {
        return LOGIN_HOST + "member/binding.shtml";
    }

    // 绑定手机号码
    public static String getPhoneBindingUrl() {
        return LOGIN_HOST + "member/phoneBinding.shtml";
    }

    // 更换手机号码
    public static String getReplacePhoneUrl() {
        return LOGIN_HOST + "member/replacePhone.shtml";
    }

    // 验证手机号码
    public static String getCheckPhoneUrl() {
        return LOGIN_HOST + "member/checkPhone.shtml";
    }



    public static String getCheckNicknameUrl() {
        return LOGIN_HOST + "member/checkNickname.shtml";
    }

    public static String getCheckQTokenUrl() {
        return LOGIN_HOST + "member/checkQtoken.shtml";
    }

    // 修改登录密码
    public static String getUpdatePasswordUrl() {
        return LOGIN_HOST + "member/updatePassword.shtml";
    }

    public static String getTermsOfServiceUrl() {
        // An absolute address that uses none of the base constants, so changing the hosts above
        // does not move this page.
        return "http://www.shop.example/20150813/110024896.html";
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static String getMemberInfoUrl() {
        return LOGIN_HOST + "member/getMemberInfoByNickname.shtml";
    }

    /** 设置允许订阅接口 **/
    public static String getUpdateAttentionPermissionUrl(){
        return LOGIN_HOST + "member/updateAttentionPermission.shtml";
    }
    /** 返回允许订阅接口 **/
    public static String getAttentionPermissionUrl(){
        return LOGIN_HOST + "member/getAttentionPermission.shtml";
    }
    //添加商家收藏
    public static String getAddCustomerCollect(){
        // Built on CONTACTS_HOST rather than the collection/ routes used by getAddFavoriteUrl, so
        // merchant collections and the favourites above are separate endpoints.
        return CONTACTS_HOST + "contacts/addCustomerCollect";
    }
    //取消商家收藏
    public static String getDelCustomerCollect(){
        return CONTACTS_HOST +"contacts/delCustomerCollect";
    }
    //获取约见/投资人/收藏列表
    public static String getCustomerCollectList(){
        return CONTACTS_HOST+"contacts/customerCollectList";
    }


    /**
     * 新增项目
     *
     * @return
     */
    public static String getAddProjectUrl() {
        // Built on PORT_5555_API, while the project edit, list, delete and status getters below
        // use PROJECT_FUNDS_HOST; the two bases hold the same value, so editing only one of them
        // would send adding and editing a project to different servers.
        return PORT_5555_API + "project/addProject.shtml";
    }

    /**
     * 编辑项目
     */
    public static String getUpdateProjectUrl() {
        return PROJECT_FUNDS_HOST + "project/updateProject.shtml";
    }

    /**
     * 查询项目发布列表
     */
    public static String getQueryPublicationListUrl() {
        return PROJECT_FUNDS_HOST + "project/queryMyList.shtml";
    }

    /**
     * 删除项目发布
     */
    public static String getDeleteProjectPublicationUrl() {
        return PROJECT_FUNDS_HOST + "project/deleteProject.shtml";
    }

    /**
     * 更新项目合作状态
     */
    public static String getUpdateProjectCooperationUrl() {
        return PROJECT_FUNDS_HOST + "project/updateProjectStatus.shtml";
    }

    /**
     * 会议列表
     *
     * @return
     */
    public static String getQueryConferenceListUrl() {
        return CONFERENCE_HOST + "queryConferenceList.shtml";
    }

    /**
     * 获取会议信息
     */
    public static String getConferenceDetailUrl() {
        return CONFERENCE_HOST + "getConferenceDetail.shtml";
    }

    /**
     * 申请会议入场券
     */
    public static String getAddConferenceApplyUrl() {
        return CONFERENCE_HOST + "addConferenceApply.shtml";
    }

    /**
     * 更新会议申请
     */
    public static String getUpdateConferenceApplyUrl() {
        return CONFERENCE_HOST + "updateConferenceApply.shtml";
    }

    /**
     * 会议申请列表
     */
    public static String getQueryMyConferenceListUrl() {
        return CONFERENCE_HOST + "queryMyConferenceList.shtml";
    }

    /**
     * 会议申请详情
     */
    public static String getConferenceApplicationUrl() {
        // The path is getConferenceInfo, not the getConferenceDetail used by
        // getConferenceDetailUrl, so these two getters reach different server actions.
        return CONFERENCE_HOST + "getConferenceInfo.shtml";
    }

    /**
     * 取消会议申请
     */
    public static String getRemoveConferenceApplicationUrl() {
        return CONFERENCE_HOST + "cancelConferenceApply.shtml";
    }

    // 发送消息
    public static String getSendMessageUrl() {
        return CHAT_HOST + "insertMessage.shtml";
    }

    // 与某人的消息列表
    public static String getQueryConversationByOpponentIdUrl() {
        return CHAT_HOST + "queryOtherMessageList.shtml";
    }

    // 消息列表
    public static String getQueryMyConversationListUrl() {
        return CHAT_HOST + "queryMyMessageList.shtml";
    }

    // 消息详情
    public static String getMessageDetailUrl() {
        return CHAT_HOST + "getMessageDetail.shtml";
    }

    // 删除消息或系统信息
    public static String getDeleteMessageUrl() {
        return CHAT_HOST + "deleteSingleMessage.shtml";
    }

    // 删除消息列表
    public static String getDeleteConversationUrl() {
        return CHAT_HOST + "deleteWholeMessage.shtml";

    }

    // 消息数量
    public static String getUnreadMessagesUrl() {
        return CHAT_HOST + "unreadMessages.shtml";

    }

    // 项目触发列表 发现项目接口
    public static String getRecommendationUrl() {
        // Same recommendation/ folder as getWithAddedCountRecommendationUrl, which swaps queryList
        // for queryNewList.
        return PORT_5555_API + "recommendation/queryList.shtml";
    }

    // 发现项目列表
    public static String getQueryProjectListUrl() {
        // Returns the same string as getLocalProjectUrl, since both join project/queryList.shtml
        // to PORT_5555_API.
        return PORT_5555_API + "project/queryList.shtml";
    }

    /**
     * 查询孵化器园区信息列表
     *
     * @return
     */
    public static String getQueryParkListUrl() {
        // Yields the same address as the QUERY_LOCAL_PARK_URL constant below.
        return PORT_5555_API + "park/queryList.shtml";
    }

    /**
     * Computed once when the class is initialised from PORT_5555_API; it equals
     * getQueryParkListUrl(), so a change to one path must be mirrored in the other.
     */
    public static final String QUERY_LOCAL_PARK_URL = PORT_5555_API
            + "park/queryList.shtml";

    /**
     * 查询全部用户接口
     *
     * @return
     */
    public static String getQueryMemberListUrl() {
        return LOGIN_HOST + "member/queryMemberList.shtml";
    }

    /**
     * 修改真实姓名
     *
     * @return
     */
    public static String getUpdateMemberRealNameUrl() {
        return LOGIN_HOST + "member/modifyRealname.shtml";
    }

    /**
     * 修改邮箱
     *
     * @return
     */
    public static String getUpdateMemberMailUrl() {
        return LOGIN_HOST + "member/modifyEmail.shtml";
    }

    /**
     * 通讯录用户接口
     *
     * @return
     */
    public static String getQueryContactListUrl() {
        return LOGIN_HOST + "member/queryContactList.shtml";
    }

    /**
     * 获取当地情况加载html的url
     *
     * @param regionId 地区ID
     * @return
     */
    public static String getLocalSituationUrl(int regionId) {
        // Appends the id as decimal text: regionId 12 gives the static HTML base followed by
        // local/12.html. There is no range check, so 0 or -3 yields 0.html or -3.html.
        return PORT_5555_STATIC_HTML + "local/" + regionId + ".html";
    }

    /**
     * 获取当地投资环境加载html的url
     *
     * @param regionId 地区ID
     * @return
     */
    public static String getLocalInvestmentUrl(int regionId) {
        // Same pattern with the environment/ folder, so regionId 12 ends in environment/12.html.
        return PORT_5555_STATIC_HTML + "environment/" + regionId + ".html";
    }

    /**
     * 获取当地联系方式加载html的url
     *
     * @param regionId 地区ID
     * @return
     */
    public static String getLocalContactsUrl(int regionId) {
        // Same pattern with the contact/ folder; the three pages for one region share one file
        // name and differ only by folder.
        return PORT_5555_STATIC_HTML + "contact/" + regionId + ".html";
    }

    /**
     * 当地项目
     */
    public static String getLocalProjectUrl() {
        return PORT_5555_API + "project/queryList.shtml";
    }

    /**
     * 查询已授权的地区信息
     */
    public static String getQueryOpenedRegionUrl() {
        return PORT_5555_API + "region/queryOpenRegion.shtml";
    }

    /**
     * 发现的投资信息列表
     */
    public static String getQueryInvestmentListUrl() {
        return PORT_5555_API + "project/queryInvestList.shtml";
    }

    /**
     * 更新后 项目触发列表 发现项目接口
     */
    public static String getWithAddedCountRecommendationUrl() {
        // The WithAddedCount getters from here to getWithAddedCountFindConferenceUrl mostly swap a
        // queryList-style path for its queryNew counterpart on the same base. The local-project
        // one uses queryLocalList, and the conference one uses queryList under CONFERENCE_HOST.
        return PORT_5555_API + "recommendation/queryNewList.shtml";
    }
    /**
     * 定位后 当地项目
     */
    public static String getWithAddedCountLocalProjectUrl() {
        return PORT_5555_API + "project/queryLocalList.shtml";
    }
     /**
     * 更新后 发现项目
     */
    public static String getWithAddedCountFindProjectUrl() {
        return PORT_5555_API + "project/queryNewList.shtml";
    }
    /**
     * 更新后  发现 投资
     */
    public static String getWithAddedCountFindInvestmentUrl() {
        return PORT_5555_API + "project/queryNewInvestList.shtml";
    }
    /**
     * 更新后  发现  园区
     */
    public static String getWithAddedCountFindParkUrl() {
        return PORT_5555_API + "park/queryNewList.shtml";
    }
    /**
     * 更新后    发现 峰会
     */
    public static String getWithAddedCountFindConferenceUrl() {
        // Resolves to queryList.shtml in the conference folder, a different action from the
        // queryConferenceList.shtml of getQueryConferenceListUrl.
        return CONFERENCE_HOST + "queryList.shtml";
    }

    /**
     * 协会加盟首页
     * @return
     */
    public static String getAssociationListUrl() {
        return PORT_5555_API + "association/queryList.shtml";
    }


    /**
     * 查询未处理消息数量
     * @return
     */
    public static String getPartnerUnreadMsg() {
        // All three partner getters below use the merchantsPartner/ folder of PORT_5555_API.
        return PORT_5555_API + "merchantsPartner/queryMessage.shtml";
    }


    /**
     * 查询资质
     * @return
     */
    public static String getPartnerUrl() {
        return PORT_5555_API + "merchantsPartner/queryMerchantsPartner.shtml";
    }

    /**
     * 保存/更新账户信息
     * @return
     */

    public static String getSavePartnerInfoUrl() {
        return PORT_5555_API + "merchantsPartner/saveMerchantsPartner.shtml";
    }

    /**
     * 查询项目合作模式加载html
     * @return
     */
    public static String getPartnerTermsUrl()
    {
        return "http://www.shop.example/20150813/partner.html" ;
    }


    /**
     * 用户是否关注
     * @return
     */
    public static String getCheckAttentionUrl() {
        // The attention getters through getFansListUrl share the attention/ folder of LOGIN_HOST;
        // each count and list pair differs only in a Count or List suffix.
        return LOGIN_HOST + "attention/isAttention.shtml";
    }


    /**
     * 用户关注接口
     * @return
     */

    public static String getAddAttentionUrl() {
        return LOGIN_HOST + "attention/addAttention.shtml";
    }

    /**
     * 取消用户关注接口
     * @return
     */
    public static String getCancelAttentionUrl() {
        return LOGIN_HOST + "attention/cancelAttention.shtml";
    }

    /**
     * 查询关注个数
     * @return
     */
    public static String getAttentionCountUrl()
    {
        return LOGIN_HOST + "attention/queryAttentionCount.shtml" ;
    }

    /**
     * 查询粉丝个数
     * @return
     */
    public static String getFansCountUrl()
    {
        return LOGIN_HOST + "attention/queryFansCount.shtml" ;
    }
    /**
     * 关注列表页面
     * @return
     */
    public static String getAttentionListUrl() {
        return LOGIN_HOST + "attention/queryAttentionList.shtml";
    }

    /**
     * 粉丝列表页面
     * @return
     */
    public static String getFansListUrl() {
        return LOGIN_HOST + "attention/queryFansList.shtml";
    }

    /**
     * 商家版本信息查询
     * @return
     */

    public static String getMerchantUpdateInfoUrl()
    {
        return PORT_5555_API + "basicCodeVersion/queryBasicCodeVersion.shtml";

    }
    /**
     * 基础数据查询
     * @return
     */

    public static String getBasicDataUrl()
    {
        return PORT_5555_API + "basicDataValue/queryBasicDataValue.shtml";
    }

    /**
     * 提交评论信息
     * @return
     */
    public static String submitCommentUrl()
    {
        // Comment submission and listing use LOGIN_HOST, not the PORT_5555_API base of the news
        // routes.
        return LOGIN_HOST + "comment/addComment.shtml";
    }

    /**
     * 评论动态查询
     * @return
     */
    public static String queryCommentListUrl()
    {
        return LOGIN_HOST + "comment/queryCommentList.shtml";
    }




    /**
     * 新闻列表 (栏目id, 可为逗号分隔的多个id)
     */
    public static String getCityUrl(String urlId, int page) {
        // Joins urlId and page into the query string without encoding, so a comma list is sent as
        // is: urlId "5,7" with page 2 ends in queryList.shtml?id=5,7&page=2. Because nothing is
        // escaped, urlId must hold only characters that need none, such as digits and commas. A
        // null urlId is appended as the text null.
        return PORT_5555_API + "news/queryList.shtml?id=" + urlId + "&page=" + page;
    }

    /**
     * This and the getters down to getTravelListUrl only forward to getCityUrl and add nothing of
     * their own, so a change to the news list address is made once in getCityUrl.
     */
    public static String getLocalNewsListUrl(String urlId, int page) {
        return getCityUrl(urlId, page);
    }

    public static String getLocalSituationListUrl(String urlId, int page) {
        return getCityUrl(urlId, page);
    }

    public static String getProjectListUrl(String urlId, int page) {
        return getCityUrl(urlId, page);
    }

    public static String getParkNewsListUrl(String urlId, int page) {
        return getCityUrl(urlId, page);
    }

    public static String getOtherParksListUrl(String urlId, int page) {
        return getCityUrl(urlId, page);
    }

    public static String getInvestmentListUrl(String urlId, int page) {
        return getCityUrl(urlId, page);
    }

    public static String getTravelListUrl(String urlId, int page) {
        return getCityUrl(urlId, page);
    }

    /**
     * This and the getters down to getConferenceListUrl pass a fixed column id string to
     * getCityUrl, so only the page varies; page 3 makes the result end in &page=3.
     */
    public static String getEconomyListUrl(int page) {
        return getCityUrl("110012039", page);
    }

    public static String getPolicyListUrl(int page) {
        return getCityUrl("110012040", page);
    }

    public static String getThesisListUrl(int page) {
        return getCityUrl("110012045", page);
    }

    public static String getInvestorListUrl(int page) {
        return getCityUrl("110000035", page);
    }

    public static String getConferenceListUrl(int page) {
        return getCityUrl("110000038", page);
    }

    /**
     * 推荐项目新闻
     */
    public static String getProjectRecommendedNewsUrl() {
        // The returned string already contains a query, so a caller adding parameters must append
        // them with & rather than ?.
        return PORT_5555_API + "news/queryRecommendedList.shtml?type=project";
    }

    /**
     * 推荐园区新闻
     */
    public static String getParkRecommendedNewsUrl() {
        return PORT_5555_API + "news/queryRecommendedList.shtml?type=park";
    }

    /**
     * 新闻搜索
     */
    public static String getSearchingUrl(String key, int page, String urlId) {
        // Only key goes through Uri.encode, so search text "a b" is sent as a%20b. page is decimal
        // and urlId is appended raw, in the same format getCityUrl takes. The parameter order
        // differs from getCityUrl: key first, id last.
        return PORT_5555_API + "news/search.shtml?key=" + Uri.encode(key) + "&page=" + page + "&id=" + urlId;
    }

    /**
     * 新闻栏目
     */
    public static String getNewsModuleIdUrl() {
        // Plain path with no query string, unlike the news list, recommended and search getters
        // above.
        return PORT_5555_API + "news/queryModule.shtml";
    }
}
