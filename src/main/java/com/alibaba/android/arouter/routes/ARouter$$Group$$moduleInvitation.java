/*
 * Registers 13 routes for the ARouter group "moduleinvitation": four activities to start and nine
 * PROVIDER entries. Each entry is built by RouteMeta.build with no parameter-type map, priority -1
 * and extra Integer.MIN_VALUE. The method writes into the caller's map and keeps no state.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaltavia.module_invitation.InvitationActivity;
import com.zaltavia.module_invitation.InvitationNewActivity;
import com.zaltavia.module_invitation.InvitationYwActivity;
import com.zaltavia.module_invitation.WebZbPublishActivity;
import com.zaltavia.module_invitation.provider.InvitationMdrFragment;
import com.zaltavia.module_invitation.provider.InvitationNewFragment;
import com.zaltavia.module_invitation.provider.InvitationYwFragment2;
import com.zaltavia.module_invitation.provider.WebArticleFragment;
import com.zaltavia.module_invitation.provider.WebCircleFragment;
import com.zaltavia.module_invitation.provider.WebMessage1Fragment;
import com.zaltavia.module_invitation.provider.WebMessage2Fragment;
import com.zaltavia.module_invitation.provider.WebMine1Fragment;
import com.zaltavia.module_invitation.provider.WebMine2Fragment;

import java.util.Map;

/**
 * Holds no state. Every key starts with "/moduleInvitation/", while the group stored in each
 * RouteMeta is the lowercased "moduleinvitation".
 */
public class ARouter$$Group$$moduleInvitation implements IRouteGroup {
    /**
     * Puts all 13 entries into the given map and removes nothing. An existing entry with an equal
     * key is replaced, so a repeated path elsewhere would be overwritten here or would overwrite
     * this one, depending on which loads last.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // The key is mixed-case, but the RouteMeta path is lowercased, for example
        // "/moduleinvitation/invitationactivity". Lookups in this map need the exact key string.
        map.put("/moduleInvitation/InvitationActivity", RouteMeta.build(RouteType.ACTIVITY, InvitationActivity.class, "/moduleinvitation/invitationactivity", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        map.put("/moduleInvitation/InvitationMdrFragment", RouteMeta.build(RouteType.PROVIDER, InvitationMdrFragment.class, "/moduleinvitation/invitationmdrfragment", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        map.put("/moduleInvitation/InvitationNewActivity", RouteMeta.build(RouteType.ACTIVITY, InvitationNewActivity.class, "/moduleinvitation/invitationnewactivity", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        map.put("/moduleInvitation/InvitationNewFragment", RouteMeta.build(RouteType.PROVIDER, InvitationNewFragment.class, "/moduleinvitation/invitationnewfragment", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        map.put("/moduleInvitation/InvitationYwActivity", RouteMeta.build(RouteType.ACTIVITY, InvitationYwActivity.class, "/moduleinvitation/invitationywactivity", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        // The key "InvitationYwFragment" resolves to InvitationYwFragment2, not to a class with
        // the key's name.
        map.put("/moduleInvitation/InvitationYwFragment", RouteMeta.build(RouteType.PROVIDER, InvitationYwFragment2.class, "/moduleinvitation/invitationywfragment", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        map.put("/moduleInvitation/WebArticleFragment", RouteMeta.build(RouteType.PROVIDER, WebArticleFragment.class, "/moduleinvitation/webarticlefragment", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        map.put("/moduleInvitation/WebCircleFragment", RouteMeta.build(RouteType.PROVIDER, WebCircleFragment.class, "/moduleinvitation/webcirclefragment", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        // The numbered Web fragments (Message1, Message2, Mine1 and Mine2) are four separate
        // PROVIDER entries, each with its own class.
        map.put("/moduleInvitation/WebMessage1Fragment", RouteMeta.build(RouteType.PROVIDER, WebMessage1Fragment.class, "/moduleinvitation/webmessage1fragment", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        map.put("/moduleInvitation/WebMessage2Fragment", RouteMeta.build(RouteType.PROVIDER, WebMessage2Fragment.class, "/moduleinvitation/webmessage2fragment", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        map.put("/moduleInvitation/WebMine1Fragment", RouteMeta.build(RouteType.PROVIDER, WebMine1Fragment.class, "/moduleinvitation/webmine1fragment", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        map.put("/moduleInvitation/WebMine2Fragment", RouteMeta.build(RouteType.PROVIDER, WebMine2Fragment.class, "/moduleinvitation/webmine2fragment", "moduleinvitation", null, -1, Integer.MIN_VALUE));
        // "ZbPublishActivity" opens WebZbPublishActivity. It is the only activity in this group
        // whose class name differs from its key.
        map.put("/moduleInvitation/ZbPublishActivity", RouteMeta.build(RouteType.ACTIVITY, WebZbPublishActivity.class, "/moduleinvitation/zbpublishactivity", "moduleinvitation", null, -1, Integer.MIN_VALUE));
    }
}
