/*
 * Connects the framework's user calls to the Quick SDK. Login and logout go straight to Quick's
 * User. Tracked role events are converted into a GameRoleInfo and sent with setGameRoleInfo. User
 * info is read from the shared UserCacheHelper cache rather than asked from Quick.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.api.adpter.IUserAdapter;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;

public class UserAdapter implements IUserAdapter {

    private static class UserAdapterHolder {
        private static final UserAdapter instance = new UserAdapter();
    }

    private UserAdapter() {
    }

    public static UserAdapter getInstance() {
        return UserAdapterHolder.instance;
    }

    @Override
    public void login(Activity activity) {
        LogUtils.d("login");
        // This call only starts the login; no login result is returned from it.
        User.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity) {
        LogUtils.d("logout");
        User.getInstance().logout(activity);
    }

    /**
     * Missing event data or missing role info is logged and dropped. Only the game_register,
     * enter_game and role_level_up event types reach Quick; any other type is logged and ignored.
     */
    @Override
    public void submitRoleInfoByEvent(EventData eventData) {
        if (eventData == null) {
            LogUtils.e("eventData is null return");
            return;
        }
        RoleInfo roleInfo = eventData.getRoleInfo();
        if (roleInfo == null) {
            LogUtils.e("roleInfo is null return");
            return;
        }
        String eventType = eventData.getEventType();
        LogUtils.d("eventType = " + eventType);
        if ("game_register".equals(eventType) || "enter_game".equals(eventType) || "role_level_up".equals(eventType)) {
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(roleInfo.getServerId());                        //服务器Id
            gameRoleInfo.setServerName(roleInfo.getServerName());                    //服务器名
            gameRoleInfo.setGameRoleName(roleInfo.getRoleName());                //角色名
            gameRoleInfo.setGameRoleID(roleInfo.getRoleId());                    //角色Id
            gameRoleInfo.setGameBalance(roleInfo.getBalance1());                            //游戏内虚拟币余额
            gameRoleInfo.setVipLevel(roleInfo.getVipLevel());                                //vip等级
            gameRoleInfo.setGameUserLevel(roleInfo.getRoleLevel());                        //角色等级
            gameRoleInfo.setPartyName(roleInfo.getPartyName());                            //帮派、公会名
            // The creation time is cut to its first ten characters before it is sent. For example,
            // "12345678901234" becomes "1234567890", while a null or shorter value passes
            // unchanged.
            String createTime = roleInfo.getCreateTime();
            if (createTime != null && createTime.length() > 10) {
                createTime = createTime.substring(0, 10);
            }
            gameRoleInfo.setRoleCreateTime(createTime);          //角色创建时间

            gameRoleInfo.setPartyId(roleInfo.getPartyId());                            //帮派或公会id
            gameRoleInfo.setGameRoleGender(roleInfo.getRoleGender());                    //角色性别
            gameRoleInfo.setGameRolePower(roleInfo.getRolePower());                    //战力
            gameRoleInfo.setPartyRoleId(roleInfo.getPartyRoleId());                    //角色在帮派或公会中的id
            gameRoleInfo.setPartyRoleName(roleInfo.getPartyRoleName());                //角色在公会或帮派中的名称
            gameRoleInfo.setProfessionId(roleInfo.getProfessionId());                    //角色的职业id
            gameRoleInfo.setProfession(roleInfo.getProfession());                //角色的职业名称
            gameRoleInfo.setFriendlist(roleInfo.getFriendlist());                //角色的好友列表
            // The last argument is true only for game_register; enter_game and role_level_up send
            // false. The activity comes from ActivityAdapter, not from the event.
            User.getInstance().setGameRoleInfo(ActivityAdapter.getInstance().getActivity(), gameRoleInfo, "game_register".equals(eventType));
            LogUtils.i("setGameRoleInfo:type :" + eventType);
        }
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        // The activity is not used; the answer is whatever UserCacheHelper holds at call time.
        return UserCacheHelper.getInstance().getUserInfo();
    }
}
