/*
 * Declares the member-profile operations, each taking its input values and a LoginCallBackListener
 * that receives a JsonResponseHandler from the com.selvovex RPC library. Most methods change a
 * single field. updatePassword takes the old password, the new password and the repeated new
 * password. updateMerchantInfo sets five merchant fields at once, and updateAttentionPermission
 * takes only the listener.
 */
package com.drasatro.merchant.action.member;

import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

/**
 * 修改会员信息接口
 */
public interface UpdateMemberInfoAction {

	/** 更新密码 */
	public void updatePassword(String oldPassword, String newPassword,
			String repeatNewPassword, LoginCallBackListener<JsonResponseHandler> listener);

	/** 更新昵称 */
	public void updateNickname(String newNickname,
			LoginCallBackListener<JsonResponseHandler> listener);

	/** 更新性别 */
	public void updateGender(String newGenderCode,
			LoginCallBackListener<JsonResponseHandler> listener);

	/** 更新真实姓名 */
	public void updateRealName(String newRealName,
			LoginCallBackListener<JsonResponseHandler> listener);

	/** 更新邮箱 */
	public void updateMail(String newMail,
			LoginCallBackListener<JsonResponseHandler> listener);

	/** 更新公司 */
	public void updateCompany(String newCompany,
			LoginCallBackListener<JsonResponseHandler> listener);

	/** 更新部门 */
	public void updateDepartment(String newDepartment,
			LoginCallBackListener<JsonResponseHandler> listener);

	/** 更新职务 */
	public void updateDuty(String newDuty,
			LoginCallBackListener<JsonResponseHandler> listener);

	/** 更新地址 */
	public void updateAddress(String newAddress,
			LoginCallBackListener<JsonResponseHandler> listener);

	/** 更新关注行业 */
	public void updateAttentionIndustry(String newAttentionIndustry,
			LoginCallBackListener<JsonResponseHandler> listener);

	/**
	 * Takes an identity code rather than free text, like the gender code of updateGender.
	 * getAttentionPermission below reads another member's setting by memberId instead of changing
	 * the caller's.
	 */
	public void updateMemberIdentity(String identityCode,
			LoginCallBackListener<JsonResponseHandler> listener);
	
	/** 获取其他会员关注权限 */
	public void getAttentionPermission(String memberId,
			LoginCallBackListener<JsonResponseHandler> listener);
	
	/** 设置会员关注 */
	public void updateAttentionPermission(
			LoginCallBackListener<JsonResponseHandler> listener);
	
	/** 商户信息修改 */
	public void updateMerchantInfo(String merchantName,String merchantAddress,String merchantPhone,String merchantIntro,String merchantLogo,
			LoginCallBackListener<JsonResponseHandler> listener);
}
