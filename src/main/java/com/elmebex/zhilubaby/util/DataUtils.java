/*
 * Static helpers send a signed-in user's interactions (delete, top, follow, comment, reply,
 * forward, share) to an HTTP backend and publish cached dynamic messages. Each network method
 * builds a fastjson body from the passed entity plus TbUserInfo.getUserId(), posts it
 * asynchronously with HttpUtils, and in the success callback usually parses an OperationEntity,
 * changes the same entity in place (flags, counters, interaction lists) and broadcasts on EventBus
 * under string keys so screens can refresh. Publishing runs as a callback chain: the message is
 * cached as a JSONStoreMsg row, media is compressed and uploaded, then the message is posted and
 * its row deleted by GUID. Resume editing shares a per-user serialized file named
 * "<userId>.resume" with the work and education deletion helpers.
 */
package com.elmebex.zhilubaby.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.OperationEntity;
import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.entity.TbEnterprise;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.entity.TbResumeEdu;
import com.elmebex.zhilubaby.entity.TbResumeWork;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.CompressImageUtil;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Has no fields, so the methods share no in-memory state; they coordinate only through the
 * JSONStoreMsg table, the per-user resume file, the entities passed in, and EventBus keys.
 */
public class DataUtils {

    /**
     * Stops at the first interaction whose comment type is "102802", the type that topResume and
     * topPosition(TbJob) give the interactions they append. A null or empty list yields false. An
     * element with a null comment type throws NullPointerException, because equals is called on
     * that value.
     */
    public static boolean isTop(List<TbInteraction> tbInteractions) {
        boolean isTop = false;
        if (tbInteractions != null && !tbInteractions.isEmpty()) {
            for (TbInteraction tbInteraction : tbInteractions) {
                if (tbInteraction.getCommentType().equals("102802")) {
                    isTop = true;
                    break;
                }
            }
        }
        return isTop;
    }

    /**
     * Same scan as isTop, but matches "102804", the type focusResume gives its new interaction. So
     * after a successful focusResume with code 0, isClosely on the resume's interactions returns
     * true. A null or empty list yields false.
     */
    public static boolean isClosely(List<TbInteraction> tbInteractions) {
        boolean isClosely = false;
        if (tbInteractions != null && !tbInteractions.isEmpty()) {
            for (TbInteraction tbInteraction : tbInteractions) {
                if (tbInteraction.getCommentType().equals("102804")) {
                    isClosely = true;
                    break;
                }
            }
        }
        return isClosely;
    }

    /**
     * Stores one row with model name "cache_dynamic_message", upload state 0 and the current user
     * id as a string. Those are exactly the two values queryUnPublishDynamicMessageJsonStore
     * filters on, so this row stays listed until sendDynamsg deletes it.
     */
    public static void createUnPublishDynamicMessage(TbDynamicUser tbDynamicUser) {
        List<JSONStoreMsg> jsonStoreMsgs = new ArrayList<>();
        jsonStoreMsgs.add(new JSONStoreMsg(null, "cache_dynamic_message", tbDynamicUser.toJSON(), 0, TbUserInfo.getUserId() + ""));
        DataBaseUtil.save(jsonStoreMsgs, "JSONStoreMsg");
    }

    /**
     * Loads the whole JSONStoreMsg table and filters in memory rather than in SQL. Rows with
     * another model name, or with an upload state other than 0, are dropped. The result is a new
     * list, empty rather than null when nothing matches or the query returns null.
     */
    public static List<JSONStoreMsg> queryUnPublishDynamicMessageJsonStore() {
        List<JSONStoreMsg> result = new ArrayList<>();
        String sql = "SELECT * FROM JSONStoreMsg";
        List<JSONStoreMsg> josnJsonStoreMsgs = DataBaseUtil.queryList(sql, JSONStoreMsg.class);

        if (josnJsonStoreMsgs != null && !josnJsonStoreMsgs.isEmpty()) {
            for (JSONStoreMsg jsonStoreMsg : josnJsonStoreMsgs) {
                // A row with a null model name throws NullPointerException here, since equals is
                // called on the stored value.
                if (jsonStoreMsg.getModelName().equals("cache_dynamic_message") && jsonStoreMsg.getUploadState() == 0) {
                    result.add(jsonStoreMsg);
                }
            }
        }
        return result;
    }

    /**
     * Deletes by the objectGUID column. Zero affected rows (an unknown GUID, or a row already
     * removed) only logs an error; nothing is thrown. sendDynamsg calls this only after the server
     * accepts the message.
     */
    public static void deleteJSONStore(String gUID) {
        int rows = DataBaseUtil.delete("JSONStoreMsg", "objectGUID=?", gUID);
        if (rows > 0) {
            LogUtils.d("delete the " + gUID + "JSONStore success!");
        } else {
            LogUtils.e("delete the " + gUID + "JSONStore failure!");
        }
    }

    /**
     * Sends the dynamic's id plus the current user id. The call returns at once; the listener runs
     * later. On success the server's message is toasted and the same TbDynamicUser is posted under
     * "remove" so views holding it can drop it. On error nothing local changes.
     */
    public static void deleteDynamic(final TbDynamicUser tbDynamicUser) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", tbDynamicUser.getId());
        jsonObject.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/dyna/removeDynamic")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        BaseUtils.showToast(msg);
                        EventBus.getInstance().post("remove", tbDynamicUser);
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        LogUtils.e("delete dynamic error:" + msg);
                        BaseUtils.showToast(msg);
                    }
                });
    }

    /**
     * Toggles the top state of the wrapped dynamic message on the server and adjusts the local
     * counter by one instead of reading a total from the response. The response code alone picks
     * the branch: 0 means the top was added, and any other code is taken as removed.
     */
    public static void topDynamic(final TbDynamicUser tbDynamicUser) {
        JSONObject jsonObject = new JSONObject();
        // Kept in a final local so the anonymous listener can set its isTop flag when the response
        // arrives.
        final TbDynamicMessage dynamicMessage = tbDynamicUser.getDynamicMessage();
        jsonObject.put("foreignId", dynamicMessage.getId());
        jsonObject.put("interactUserId", TbUserInfo.getUserId());

        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/dyna/topInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        int top = 0;
                        // Read when the callback runs, not when the request was sent.
                        Integer topNum = tbDynamicUser.getDynamicMessage().getTopNum();
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        // Worked example: topNum 4 becomes 5 on code 0 and 3 otherwise. A null
                        // topNum becomes 1 on code 0 and 0 otherwise. In the remove branch the
                        // count is never taken below 0.
                        if (operationEntity.getCode() == 0) {
                            dynamicMessage.setIsTop(1);
                            if (topNum == null) {
                                top = top + 1;
                            } else {
                                top = topNum + 1;
                            }
                            tbDynamicUser.getDynamicMessage().setTopNum(top);
                            EventBus.getInstance().post("dynac_top_add", tbDynamicUser);
                            // The same key is posted twice: first with the TbDynamicUser, then
                            // with the raw response string. Subscribers to "dynac_top_add" must
                            // tell the payloads apart by type. The remove branch does the same
                            // with "dynac_top_rem".
                            EventBus.getInstance().post("dynac_top_add", msg);
                        } else {
                            dynamicMessage.setIsTop(0);
                            if (topNum != null && topNum > 0) {
                                top = topNum - 1;
                            }

                            tbDynamicUser.getDynamicMessage().setTopNum(top);
                            EventBus.getInstance().post("dynac_top_rem", tbDynamicUser);
                            EventBus.getInstance().post("dynac_top_rem", msg);
                        }

                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        LogUtils.e("top dynamicMessage error:" + msg);
                        BaseUtils.showToast(msg);
                    }
                });
    }

    /**
     * noticeUserId is the dynamic owner's user id. The server response is toasted whatever its
     * code. Only on code 0 is a local copy of the new comment built, so the list can show it
     * without reloading.
     */
    public static void commentDynamic(final TbDynamicUser tbDynamicUser, final String commentInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", tbDynamicUser.getDynamicMessage().getId());
        jsonObject.put("interactUserId", TbUserInfo.getUserId());
        jsonObject.put("commentInfo", commentInfo);
        jsonObject.put("noticeUserId", tbDynamicUser.getUserInfoId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/dyna/commInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        BaseUtils.showToast(operationEntity.getMsg());

                        if (operationEntity.getCode() == 0) {
                            TbInteraction tbInteraction = new TbInteraction();
                            // The id comes from the server response, so later deleteDynComment or
                            // reply calls on this local object refer to the server's record.
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setCommentType("102803");
                            tbInteraction.setCommentInfo(commentInfo);

                            // Both timestamps use the device clock in epoch milliseconds, not a
                            // server time.
                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setForeignId(tbDynamicUser.getDynamicMessage().getId());
                            tbInteraction.setTbDynamicMessage(tbDynamicUser.getDynamicMessage());

                            tbInteraction.setInteractNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setInteractUserId(TbUserInfo.getUserId());
                            tbInteraction.setInterTbUserInfo(TbUserInfo.getUserInfo());

                            // The comment count is replaced with the server's total rather than
                            // incremented. This keeps it right even if others commented meanwhile.
                            tbDynamicUser.getDynamicMessage().setCommentNum(operationEntity.getTotal());
                            EventBus.getInstance().post("dyn_com_add", tbInteraction);
                            // The new interaction goes out under "dyn_com_add" and the updated
                            // TbDynamicUser under "dyn_com_rem". deleteDynComment also posts a
                            // TbInteraction under "dyn_com_rem", so listeners on that key can
                            // receive either type.
                            EventBus.getInstance().post("dyn_com_rem", tbDynamicUser);
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        LogUtils.e("comment dynamic error:" + msg);
                        BaseUtils.showToast("评论失败" + msg);
                    }
                });
    }

    /**
     * Replies to an existing interaction: the request carries that interaction's id, not the
     * dynamic's. In the local copy of the reply, the "interact" fields hold the user being
     * answered and the "reply" fields hold the current user.
     */
    public static void replayDynamic(final TbDynamicUser tbDynamicUser, final TbInteraction iTbInteraction, final String commentInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", iTbInteraction.getId());
        jsonObject.put("replyUserId", TbUserInfo.getUserId());
        jsonObject.put("commentInfo", commentInfo);
        jsonObject.put("noticeUserId", iTbInteraction.getInteractUserId());//给某人回复评论

        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/dyna/relayInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        BaseUtils.showToast(operationEntity.getMsg());
                        if (operationEntity.getCode() == 0) {
                            TbInteraction tbInteraction = new TbInteraction();
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setCommentType("102807");
                            tbInteraction.setCommentInfo(commentInfo);

                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setForeignId(tbDynamicUser.getDynamicMessage().getId());
                            tbInteraction.setTbDynamicMessage(tbDynamicUser.getDynamicMessage());

                            TbUserInfo userInfo = null;
                            // Chooses whom the new reply answers. Example: A comments (type
                            // "102803", inter user A); B replies, giving "102807" with inter A and
                            // reply B. When C replies to B's reply, its type is "102807", so the
                            // target is B taken from getReplyUserInfo. Replying to A's comment
                            // would take A from getInterTbUserInfo. If the chosen user info is
                            // null, the next lines throw NullPointerException.
                            if (iTbInteraction.getCommentType().equals("102807")) {
                                userInfo = iTbInteraction.getReplyUserInfo();
                            } else {
                                userInfo = iTbInteraction.getInterTbUserInfo();
                            }

                            tbInteraction.setInteractNickName(userInfo.getUserName());
                            tbInteraction.setInteractUserId(userInfo.getId());
                            tbInteraction.setInterTbUserInfo(userInfo);

                            tbInteraction.setReplyNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setReplyUserId(TbUserInfo.getUserId());
                            tbInteraction.setReplyUserInfo(TbUserInfo.getUserInfo());

                            // As with comments, the count is replaced by the server total. The
                            // reply is posted under "dyn_rep_add" and the dynamic under
                            // "dyn_rep_rem".
                            tbDynamicUser.getDynamicMessage().setCommentNum(operationEntity.getTotal());
                            EventBus.getInstance().post("dyn_rep_add", tbInteraction);
                            EventBus.getInstance().post("dyn_rep_rem", tbDynamicUser);
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        // On failure only a log line is written; unlike commentDynamic, no toast
                        // is shown.
                        LogUtils.e("replay resume error:" + msg);
                    }
                });
    }

    /**
     * Toggles top on a resume. Unlike topDynamic, it also keeps the resume's interactions list in
     * step, so that isTop(tbResume.getInteractions()) reflects the new state. The counter still
     * moves by one locally, with the same null and zero rules as topDynamic.
     */
    public static void topResume(final TbResume tbResume) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", tbResume.getId());
        jsonObject.put("interactUserId", TbUserInfo.getUserId());

        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/resume/topInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        // Read inside the callback, so it reflects the list as it is when the
                        // response arrives.
                        List<TbInteraction> interactions = tbResume.getInteractions();
                        int top = 0;
                        Integer topNum = tbResume.getTopNum();
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        if (operationEntity.getCode() == 0) {
                            TbInteraction tbInteraction = new TbInteraction();
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setForeignId(tbResume.getId());
                            // In this local record the interact fields name the resume owner and
                            // the reply fields name the current user. That is the reverse of the
                            // layout commentResume uses.
                            tbInteraction.setInteractUserId(tbResume.getUserInfoId());
                            tbInteraction.setInteractNickName(tbResume.getUserName());
                            tbInteraction.setReplyUserId(TbUserInfo.getUserId());
                            tbInteraction.setReplyNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setCommentType("102802");
                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setInterTbUserInfo(TbUserInfo.getUserInfo());
                            // A resume with no list gets a new one, which is stored back through
                            // setInteractions so later calls see the added entry.
                            if (interactions == null) {
                                interactions = new ArrayList<>();
                            }
                            interactions.add(tbInteraction);
                            tbResume.setInteractions(interactions);
                            if (topNum == null) {
                                top = top + 1;
                            } else {
                                top = topNum + 1;
                            }
                            tbResume.setTopNum(top);
                            EventBus.getInstance().post("resume_top_add", tbResume);
                        } else {
                            // Removes each interaction whose id equals the id in the response.
                            // There is no break, so duplicates are removed too. Iterator.remove
                            // avoids ConcurrentModificationException. The ids are compared as ints
                            // because == on two boxed Integers compares references outside the
                            // small cached range. A null id on either side throws
                            // NullPointerException.
                            if (interactions != null && !interactions.isEmpty()) {
                                Iterator<TbInteraction> iterator = interactions.iterator();
                                while (iterator.hasNext()) {
                                    TbInteraction next = iterator.next();
                                    if (next.getId().intValue() == operationEntity.getId().intValue()) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Example: topNum 1 becomes 0; topNum 0 or null stays at 0.
                            if (topNum != null && topNum > 0) {
                                top = topNum - 1;
                            }
                            tbResume.setTopNum(top);
                            EventBus.getInstance().post("resume_top_rem", tbResume);
                        }

                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        LogUtils.e("top resume error:" + msg);
                        BaseUtils.showToast(msg);
                    }
                });
    }

    /**
     * Follows or unfollows the resume's owner: foreignId is the owner's user id, not the resume
     * id, and the endpoint is under userInfo. The local result mirrors topResume but updates
     * closelyNum and isClosely. Added and removed interactions are broadcast one by one on key
     * "102804" with codes 4 and 5.
     */
    public static void focusResume(final TbResume tbResume) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", tbResume.getUserInfoId());
        jsonObject.put("interactUserId", TbUserInfo.getUserId());

        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/userInfo/closInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        List<TbInteraction> interactions = tbResume.getInteractions();
                        int closely = 0;
                        Integer closelyNum = tbResume.getCloselyNum();
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        // Code 0 adds a "102804" interaction, so isClosely on this list turns
                        // true. It also sets isClosely on the resume and raises closelyNum; a null
                        // count becomes 1.
                        if (operationEntity.getCode() == 0) {
                            TbInteraction tbInteraction = new TbInteraction();
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setForeignId(tbResume.getId());
                            tbInteraction.setInteractUserId(tbResume.getUserInfoId());
                            tbInteraction.setInteractNickName(tbResume.getUserName());
                            tbInteraction.setReplyUserId(TbUserInfo.getUserId());
                            tbInteraction.setReplyNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setCommentType("102804");
                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setInterTbUserInfo(TbUserInfo.getUserInfo());
                            if (interactions == null) {
                                interactions = new ArrayList<>();
                            }
                            interactions.add(tbInteraction);
                            tbResume.setInteractions(interactions);
                            if (closelyNum == null) {
                                closely = closely + 1;
                            } else {
                                closely = closelyNum + 1;
                            }
                            tbResume.setCloselyNum(closely);
                            tbResume.setIsClosely(true);
                            // The three-argument post sends the key "102804", the code 4 and the
                            // new interaction.
                            EventBus.getInstance().post("102804", 4, tbInteraction);
                        } else {
                            // Each interaction whose id matches the response id is posted with
                            // code 5 just before it leaves the list. The count then drops by one,
                            // floored at 0, and isClosely is cleared.
                            if (interactions != null && !interactions.isEmpty()) {
                                Iterator<TbInteraction> iterator = interactions.iterator();
                                while (iterator.hasNext()) {
                                    TbInteraction next = iterator.next();
                                    if (next.getId().intValue() == operationEntity.getId().intValue()) {
                                        EventBus.getInstance().post("102804", 5, next);
                                        iterator.remove();
                                    }
                                }
                            }
                            if (closelyNum != null && closelyNum > 0) {
                                closely = closelyNum - 1;
                            }
                            tbResume.setIsClosely(false);
                            tbResume.setCloselyNum(closely);
                        }
                        // Runs after either branch, so "update" always carries the resume once a
                        // response is parsed.
                        EventBus.getInstance().post("update", tbResume);

                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        LogUtils.e("focus resume error:" + msg);
                        BaseUtils.showToast(msg);
                    }
                });
    }

    /**
     * Tops a job through a delivery record. The flag is set on the TbJobDeliver, but the count
     * goes on its TbJob and is taken from the server's total. For example, a total of 7 sets
     * topNum to 7 in either branch. The events carry the TbJob, not the delivery.
     */
    public static void topPosition(final TbJobDeliver tbJobDeliver) {
        JSONObject jsonObject = new JSONObject();
        final TbJob tbJob = tbJobDeliver.getJob();
        jsonObject.put("foreignId", tbJob.getId());
        jsonObject.put("interactUserId", TbUserInfo.getUserId());

        // Posts to the same endpoint and body shape as the TbJob overload; only the local
        // bookkeeping differs.
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/job/topInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        if (operationEntity.getCode() == 0) {
                            tbJobDeliver.setIsTop(1);
                            tbJob.setTopNum(operationEntity.getTotal());
                            EventBus.getInstance().post("job_top_add", tbJob);

                        } else {
                            tbJobDeliver.setIsTop(0);
                            tbJob.setTopNum(operationEntity.getTotal());
                            EventBus.getInstance().post("job_top_rem", tbJob);
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        LogUtils.e("top resume error:" + msg);
                        BaseUtils.showToast(msg);
                    }
                });
    }

    /**
     * Same toggle for a bare TbJob. It keeps the job's interactions list in step, like topResume,
     * but takes topNum from the server total instead of adding or subtracting one.
     */
    public static void topPosition(final TbJob tbJob) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", tbJob.getId());
        jsonObject.put("interactUserId", TbUserInfo.getUserId());


        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/job/topInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        List<TbInteraction> interactions = tbJob.getInteractions();
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        if (operationEntity.getCode() == 0) {
                            // Only the reply fields and the inter user info are set, both to the
                            // current user; the interact user id and name stay unset on this local
                            // record.
                            TbInteraction tbInteraction = new TbInteraction();
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setForeignId(tbJob.getId());
                            tbInteraction.setReplyUserId(TbUserInfo.getUserId());
                            tbInteraction.setReplyNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setCommentType("102802");
                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setInterTbUserInfo(TbUserInfo.getUserInfo());
                            if (interactions == null) {
                                interactions = new ArrayList<>();
                            }
                            interactions.add(tbInteraction);
                            tbJob.setInteractions(interactions);
                            tbJob.setTopNum(operationEntity.getTotal());
                            EventBus.getInstance().post("job_top_add", tbJob);
                        } else {
                            // Removes matching ids using the same int comparison and iterator
                            // rules as topResume. Even if nothing matches, the total from the
                            // response still overwrites topNum.
                            if (interactions != null && !interactions.isEmpty()) {
                                Iterator<TbInteraction> iterator = interactions.iterator();
                                while (iterator.hasNext()) {
                                    TbInteraction next = iterator.next();
                                    if (next.getId().intValue() == operationEntity.getId().intValue()) {
                                        iterator.remove();
                                    }
                                }
                            }
                            tbJob.setTopNum(operationEntity.getTotal());
                            EventBus.getInstance().post("job_top_rem", tbJob);
                        }

                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        LogUtils.e("top resume error:" + msg);
                        BaseUtils.showToast(msg);
                    }
                });
    }

    /**
     * Same flow as commentDynamic, for a resume. The notice goes to the resume owner, and the
     * local interaction links back through setTbResume. The count is replaced by the server total,
     * and events go out on "resume_com_add" and "resume_com_rem".
     */
    public static void commentResume(final TbResume tbResume, final String commentInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", tbResume.getId());
        jsonObject.put("interactUserId", TbUserInfo.getUserId());
        jsonObject.put("commentInfo", commentInfo);
        jsonObject.put("noticeUserId", tbResume.getUserInfoId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/resume/commInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        BaseUtils.showToast(operationEntity.getMsg());

                        if (operationEntity.getCode() == 0) {
                            TbInteraction tbInteraction = new TbInteraction();
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setCommentType("102803");
                            tbInteraction.setCommentInfo(commentInfo);

                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setForeignId(tbResume.getId());
                            tbInteraction.setTbResume(tbResume);

                            tbInteraction.setInteractNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setInteractUserId(TbUserInfo.getUserId());
                            tbInteraction.setInterTbUserInfo(TbUserInfo.getUserInfo());

                            tbResume.setCommentNum(operationEntity.getTotal());
                            EventBus.getInstance().post("resume_com_add", tbInteraction);
                            // deleteResumeComment posts a TbInteraction on this same key, so its
                            // listeners can receive either a resume or an interaction.
                            EventBus.getInstance().post("resume_com_rem", tbResume);
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        LogUtils.e("comment dynamic error:" + msg);
                        BaseUtils.showToast("评论失败" + msg);
                    }
                });
    }

    /**
     * Replies on a resume. It chooses the target the same way as replayDynamic: the author of the
     * answered reply for type "102807", otherwise the original commenter. The count is replaced
     * from the server total, and events go out on "resume_rep_add" and "resume_rep_rem". A failure
     * is only logged.
     */
    public static void replayResume(final TbResume tbResume, final TbInteraction iTbInteraction, final String commentInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", iTbInteraction.getId());
        jsonObject.put("replyUserId", TbUserInfo.getUserId());
        jsonObject.put("commentInfo", commentInfo);
        jsonObject.put("noticeUserId", iTbInteraction.getInteractUserId());//给某人回复评论
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/resume/relayInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        BaseUtils.showToast(operationEntity.getMsg());
                        if (operationEntity.getCode() == 0) {
                            TbInteraction tbInteraction = new TbInteraction();
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setCommentType("102807");
                            tbInteraction.setCommentInfo(commentInfo);

                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setForeignId(tbResume.getId());
                            tbInteraction.setTbResume(tbResume);

                            TbUserInfo userInfo = null;
                            if (iTbInteraction.getCommentType().equals("102807")) {
                                userInfo = iTbInteraction.getReplyUserInfo();
                            } else {
                                userInfo = iTbInteraction.getInterTbUserInfo();
                            }

                            tbInteraction.setInteractNickName(userInfo.getUserName());
                            tbInteraction.setInteractUserId(userInfo.getId());
                            tbInteraction.setInterTbUserInfo(userInfo);

                            tbInteraction.setReplyNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setReplyUserId(TbUserInfo.getUserId());
                            tbInteraction.setReplyUserInfo(TbUserInfo.getUserInfo());

                            tbResume.setCommentNum(operationEntity.getTotal());
                            EventBus.getInstance().post("resume_rep_add", tbInteraction);
                            EventBus.getInstance().post("resume_rep_rem", tbResume);
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        LogUtils.e("replay resume error:" + msg);
                    }
                });
    }

    /**
     * Picks the upload path by message type. "104701" goes straight to sendDynamsg with no upload,
     * and "104704" goes through the cover frame and video chain. Any other type, including unknown
     * ones, is treated as a ';'-separated picture list. gUID identifies the cached JSONStoreMsg
     * row that is deleted once the post succeeds. A null message type throws NullPointerException.
     */
    public static void publishDynamsg(final Context mContext, final String gUID, final TbDynamicMessage dynamicMessage) {
        if (dynamicMessage.getMsgType().equals("104701")) {
            sendDynamsg(mContext, gUID, dynamicMessage);

        } else if (dynamicMessage.getMsgType().equals("104704")) {
            uploadVideoTask(mContext, gUID, dynamicMessage);

        } else {
            uploadPic(mContext, gUID, dynamicMessage);
        }
    }

    /**
     * Final step of every publish path. The message's JSON is posted as it stands, so the upload
     * steps must already have swapped local paths for remote URLs. On success the cached row is
     * deleted and "dynamic_published" is posted with no payload. On error only a toast appears and
     * the row stays, so queryUnPublishDynamicMessageJsonStore still lists it.
     */
    public static void sendDynamsg(final Context mContext, final String gUID, final TbDynamicMessage dynamicMessage) {
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/dyna/createDynaMsg")
                .postJSON(dynamicMessage.toJSON())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        deleteJSONStore(gUID);
                        EventBus.getInstance().post("dynamic_published");
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("Failure : " + msg);
                    }
                });
    }

    private static void uploadPic(final Context mContext, final String gUID, final TbDynamicMessage dynamicMessage) {
        // The resource URL holds local file paths joined by ';'. For example, "a.jpg;b.jpg" gives
        // two paths, compressed and uploaded in that order. A null resource URL throws
        // NullPointerException here.
        String[] pathPics = dynamicMessage.getResourceUrl().split(";");

        final List<String> newPaths = new ArrayList<>();

        for (String path : pathPics) {
            // Each picture is replaced by the path of a smaller copy from CompressImageUtil. These
            // new files are deleted only after a successful upload.
            String smallFilePath = CompressImageUtil.getSmallBitmap(path);
            newPaths.add(smallFilePath);
        }

        UploadFileUtil.init(mContext, "market-img", FileType.DYNAMICIMGTYPE, false)
                .uploadPicture(newPaths)
                .setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
                    @Override
                    public void onUploadSuccess(String url) {
                        // The single URL from the callback replaces the whole resource string
                        // before the message is posted.
                        dynamicMessage.setResourceUrl(url);
                        FileUtils.deleteFiles(newPaths);
                        sendDynamsg(mContext, gUID, dynamicMessage);
                    }

                    @Override
                    public void onUploadFailure(int picCount) {
                        // A failed upload stops the chain: no message is sent, the compressed
                        // copies are kept, and the cached row stays.
                        LogUtils.e("upload the " + picCount + " picture failure !");
                    }
                });
    }

    /**
     * Uploads the cover frame first when there is one, so the chain runs frame, then video, then
     * sendDynamsg, and the posted message holds remote URLs for both. With no frame path it goes
     * straight to the video upload.
     */
    private static void uploadVideoTask(final Context mContext, final String gUID, final TbDynamicMessage dynamicMessage) {
        String framePath = dynamicMessage.getVideoPic();

        if (framePath != null) {
            String smallBitmap = CompressImageUtil.getSmallBitmap(framePath);
            uploadFrame(mContext, smallBitmap, gUID, dynamicMessage);

        } else {
            uploadVideo(mContext, gUID, dynamicMessage);
        }
    }

    /**
     * The compressed frame is uploaded alone with FileType.HEADIMGTYPE. On success the temporary
     * file is deleted and videoPic gets the remote URL before the video step starts. On failure
     * the chain ends, only a log line is written, and nothing is posted.
     */
    private static void uploadFrame(final Context mContext, final String smallFilePath, final String gUID, final TbDynamicMessage dynamicMessage) {
        UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE, false)
                .uploadPicture(smallFilePath)
                .setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
                    @Override
                    public void onUploadSuccess(String url) {
                        FileUtils.deleteFile(smallFilePath);
                        dynamicMessage.setVideoPic(url);
                        uploadVideo(mContext, gUID, dynamicMessage);
                    }

                    @Override
                    public void onUploadFailure(int picCount) {
                        LogUtils.e("upload video frame failure !");
                    }
                });
    }

    /**
     * Here the whole resource URL is treated as one local video path and is not split on ';'. The
     * remote URL from the callback replaces it before sendDynamsg. This step deletes no local
     * file, and a failure is only logged.
     */
    private static void uploadVideo(final Context mContext, final String gUID, final TbDynamicMessage dynamicMessage) {
        UploadFileUtil.init(mContext, "market-video", FileType.DYNAMICIMGTYPE, false)
                .uploadPicture(dynamicMessage.getResourceUrl())
                .setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
                    @Override
                    public void onUploadSuccess(String url) {
                        dynamicMessage.setResourceUrl(url);
                        sendDynamsg(mContext, gUID, dynamicMessage);
                    }

                    @Override
                    public void onUploadFailure(int picCount) {
                        LogUtils.e("upload video failure !");
                    }
                });
    }

    /**
     * Records a forward of a job by its id. Only a toast reports the result; no entity changes and
     * no event is posted.
     */
    public static void relayPosition(final int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", id);
        jsonObject.put("interactUserId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/job/forwardInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        BaseUtils.showToast("分享成功");
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("分享失败");
                        LogUtils.e("forward position failure");
                    }
                });
    }


    /**
     * Same shape as relayPosition, but for the share endpoint. Either outcome only shows a fixed
     * toast, and a failure is also logged.
     */
    public static void sharePosition(final int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", id);
        jsonObject.put("interactUserId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/job/sharInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {

                        BaseUtils.showToast("分享成功");
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("分享失败");
                        LogUtils.e("share position failure");
                    }
                });
    }

    /**
     * Forward for a resume id. Success shows a fixed toast; failure only writes a log line and
     * shows nothing.
     */
    public static void relayResume(final int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", id);
        jsonObject.put("interactUserId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/resume/forwardInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {

                        BaseUtils.showToast("分享成功");
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        LogUtils.e("share position failure");
                    }
                });
    }

    /**
     * Stages a resume for editing and then opens the form. The order matters: old work and
     * education rows are cleared before this resume's lists are inserted, so entries from a resume
     * edited earlier do not mix in. The per-user file is rewritten, for example "42.resume" for
     * user 42, which deleteWorkExperience and deleteEduExperience later read.
     */
    public static void resumeEdit(Context mContext, TbResume tbResume) {
        String current_resume_name = TbUserInfo.getUserId() + ".resume";
        BaseDataUtils.deleteWorkAndEduExprience();
        FileUtils.deleData(mContext, current_resume_name);
        FileUtils.writeObj2File(mContext, tbResume, current_resume_name);
        // Null and empty lists are both skipped, leaving those tables empty after the clear above.
        if (tbResume.getTbResumeEdus() != null && !tbResume.getTbResumeEdus().isEmpty()) {
            BaseDataUtils.insertEduExprience(tbResume.getTbResumeEdus());
        }
        if (tbResume.getTbResumeWorks() != null && !tbResume.getTbResumeWorks().isEmpty()) {
            BaseDataUtils.insertWorkExprience(tbResume.getTbResumeWorks());
        }

        // The editor opens in edit mode with the resume id and the raw form model resource.
        // Starting it last means the file and tables are already filled when it opens.
        ActivityUtils.init(mContext, ModelActivity.class)
                .putIntent("isEdit", true)
                .putIntent("id", tbResume.getId())
                .putIntent("FILENAMEMODE", R.raw.create_resume_model)
                .start();
    }

    /**
     * Same flow as commentDynamic, for a job. The notice goes to the job's enterprise user id, so
     * a job with a null enterprise throws NullPointerException before any request is sent. A
     * failure toasts the error text but writes no log.
     */
    public static void commentPosition(final TbJob tbJob, final String commentInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", tbJob.getId());
        jsonObject.put("interactUserId", TbUserInfo.getUserId());
        jsonObject.put("commentInfo", commentInfo);
        jsonObject.put("noticeUserId", tbJob.getEnterprise().getUserInfoId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/job/commInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        BaseUtils.showToast(operationEntity.getMsg());

                        if (operationEntity.getCode() == 0) {
                            TbInteraction tbInteraction = new TbInteraction();
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setCommentType("102803");
                            tbInteraction.setCommentInfo(commentInfo);

                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setForeignId(tbJob.getId());
                            tbInteraction.setTbJob(tbJob);

                            tbInteraction.setInteractNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setInteractUserId(TbUserInfo.getUserId());
                            tbInteraction.setInterTbUserInfo(TbUserInfo.getUserInfo());

                            tbJob.setCommentNum(operationEntity.getTotal());
                            EventBus.getInstance().post("job_com_add", tbInteraction);
                            // deleteJobComment posts a TbInteraction on "job_com_rem", so
                            // listeners on this key can receive either a TbJob or an interaction.
                            EventBus.getInstance().post("job_com_rem", tbJob);
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("评论失败" + msg);
                    }
                });
    }

    /**
     * Replies on a job. It chooses the target the same way as replayDynamic, keyed on the answered
     * interaction's "102807" type. It links the reply to the job, replaces commentNum with the
     * server total, and posts on "job_rep_add" and "job_rep_rem".
     */
    public static void replyPosition(final TbJob tbJob, final TbInteraction tbInter, final String commentInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", tbInter.getId());
        jsonObject.put("replyUserId", TbUserInfo.getUserId());
        jsonObject.put("commentInfo", commentInfo);
        jsonObject.put("noticeUserId", tbInter.getInteractUserId());//给某人回复评论
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/job/relayInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        BaseUtils.showToast(operationEntity.getMsg());
                        if (operationEntity.getCode() == 0) {
                            TbInteraction tbInteraction = new TbInteraction();
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setCommentType("102807");
                            tbInteraction.setCommentInfo(commentInfo);

                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setForeignId(tbJob.getId());
                            tbInteraction.setTbJob(tbJob);

                            TbUserInfo userInfo = null;
                            if (tbInter.getCommentType().equals("102807")) {
                                userInfo = tbInter.getReplyUserInfo();
                            } else {
                                userInfo = tbInter.getInterTbUserInfo();
                            }

                            tbInteraction.setInteractNickName(userInfo.getUserName());
                            tbInteraction.setInteractUserId(userInfo.getId());
                            tbInteraction.setInterTbUserInfo(userInfo);

                            tbInteraction.setReplyNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setReplyUserId(TbUserInfo.getUserId());
                            tbInteraction.setReplyUserInfo(TbUserInfo.getUserInfo());

                            tbJob.setCommentNum(operationEntity.getTotal());
                            EventBus.getInstance().post("job_rep_add", tbInteraction);
                            EventBus.getInstance().post("job_rep_rem", tbJob);
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("回复失败" + msg);
                    }
                });
    }

    /**
     * Same flow as the other comment methods, but the local interaction is not linked back to the
     * enterprise object, only through foreignId. Both the interaction and the updated enterprise
     * are posted on "enterprise_com_add", so listeners must tell them apart by type.
     */
    public static void commentCompany(final TbEnterprise tbEnterprise, final String commentInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("foreignId", tbEnterprise.getId());
        jsonObject.put("interactUserId", TbUserInfo.getUserId());
        jsonObject.put("commentInfo", commentInfo);
        jsonObject.put("noticeUserId", tbEnterprise.getUserInfoId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/enterprise/commInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        BaseUtils.showToast(operationEntity.getMsg());

                        if (operationEntity.getCode() == 0) {
                            TbInteraction tbInteraction = new TbInteraction();
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setCommentType("102803");
                            tbInteraction.setCommentInfo(commentInfo);

                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setForeignId(tbEnterprise.getId());

                            tbInteraction.setInteractNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setInteractUserId(TbUserInfo.getUserId());
                            tbInteraction.setInterTbUserInfo(TbUserInfo.getUserInfo());

                            tbEnterprise.setCommentNum(operationEntity.getTotal());
                            EventBus.getInstance().post("enterprise_com_add", tbInteraction);
                            EventBus.getInstance().post("enterprise_com_add", tbEnterprise);
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("评论失败" + msg);
                    }
                });
    }

    /**
     * Company reply using the shared target rule from replayDynamic. Like commentCompany, it posts
     * both the new reply and the enterprise on "enterprise_com_add"; there is no separate reply
     * key.
     */
    public static void replyCompany(final TbEnterprise tbEnterprise, final TbInteraction iTbInteraction, final String commentInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", iTbInteraction.getId());
        jsonObject.put("replyUserId", TbUserInfo.getUserId());
        jsonObject.put("commentInfo", commentInfo);
        jsonObject.put("noticeUserId", iTbInteraction.getInteractUserId());//给某人回复评论
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/enterprise/relayInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                        BaseUtils.showToast(operationEntity.getMsg());
                        if (operationEntity.getCode() == 0) {
                            TbInteraction tbInteraction = new TbInteraction();
                            tbInteraction.setId(operationEntity.getId());
                            tbInteraction.setCommentType("102807");
                            tbInteraction.setCommentInfo(commentInfo);

                            tbInteraction.setCreateTime(System.currentTimeMillis());
                            tbInteraction.setLastUpdateTime(System.currentTimeMillis());
                            tbInteraction.setForeignId(tbEnterprise.getId());

                            TbUserInfo userInfo = null;
                            if (iTbInteraction.getCommentType().equals("102807")) {
                                userInfo = iTbInteraction.getReplyUserInfo();
                            } else {
                                userInfo = iTbInteraction.getInterTbUserInfo();
                            }

                            tbInteraction.setInteractNickName(userInfo.getUserName());
                            tbInteraction.setInteractUserId(userInfo.getId());
                            tbInteraction.setInterTbUserInfo(userInfo);

                            tbInteraction.setReplyNickName(TbUserInfo.getUserInfo().getUserName());
                            tbInteraction.setReplyUserId(TbUserInfo.getUserId());
                            tbInteraction.setReplyUserInfo(TbUserInfo.getUserInfo());

                            tbEnterprise.setCommentNum(operationEntity.getTotal());
                            EventBus.getInstance().post("enterprise_com_add", tbInteraction);
                            EventBus.getInstance().post("enterprise_com_add", tbEnterprise);
                        }
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("回复失败" + msg);
                    }
                });
    }


    /**
     * createTime serves as the key of a work entry inside the serialized per-user resume file. The
     * method reads the file, removes the matching entry and writes the whole resume back. It
     * returns without writing when createTime is null, when the file read gives null, or when the
     * work list is null. When nothing matches, the unchanged resume is still written back.
     */
    public static void deleteWorkExperience(Context mContext, Long createTime) {
        if (createTime != null) {
            String current_resume_name = TbUserInfo.getUserId() + ".resume";
            TbResume tbResume = (TbResume) FileUtils.readObjFromFile(mContext, current_resume_name);
            if (tbResume != null) {
                List<TbResumeWork> tbResumeWorks = tbResume.getTbResumeWorks();
                if (tbResumeWorks != null) {

                    Iterator<TbResumeWork> iterator = tbResumeWorks.iterator();
                    while (iterator.hasNext()) {
                        TbResumeWork tbResumeWork = iterator.next();
                        // Long.equals compares values, so a createTime from another Long object
                        // still matches. An entry whose own createTime is null throws
                        // NullPointerException here.
                        if (tbResumeWork.getCreateTime().equals(createTime)) {
                            iterator.remove();
                            // Only the first entry with this createTime is removed; later
                            // duplicates stay in the list.
                            break;
                        }
                    }
                    tbResume.setTbResumeWorks(tbResumeWorks);
                } else {
                    return;
                }
            } else {
                return;
            }
            FileUtils.writeObj2File(mContext, tbResume, current_resume_name);
        }
    }

    /**
     * Same read, remove-first-match and write-back cycle as deleteWorkExperience, applied to the
     * education list, with the same early returns and null rules.
     */
    public static void deleteEduExperience(Context mContext, Long createTime) {
        if (createTime != null) {
            String current_resume_name = TbUserInfo.getUserId() + ".resume";
            TbResume tbResume = (TbResume) FileUtils.readObjFromFile(mContext, current_resume_name);
            if (tbResume != null) {
                List<TbResumeEdu> tbResumeEdus = tbResume.getTbResumeEdus();
                if (tbResumeEdus != null) {

                    Iterator<TbResumeEdu> iterator = tbResumeEdus.iterator();
                    while (iterator.hasNext()) {
                        TbResumeEdu tbResumeEdu = iterator.next();
                        if (tbResumeEdu.getCreateTime().equals(createTime)) {
                            iterator.remove();
                            break;
                        }
                    }
                    tbResume.setTbResumeEdus(tbResumeEdus);
                } else {
                    return;
                }
            } else {
                return;
            }
            FileUtils.writeObj2File(mContext, tbResume, current_resume_name);
        }
    }

    /**
     * Deletes a job comment by its id on behalf of the current user. On success the raw response
     * is printed to standard output, a fixed toast is shown, and the interaction itself is posted
     * on "job_com_rem". On error only a toast appears.
     */
    public static void deleteJobComment(final TbInteraction tbInteraction) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", tbInteraction.getId());
        jsonObject.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/job/removeCommInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        System.out.println(msg);
                        BaseUtils.showToast("删除成功");
                        EventBus.getInstance().post("job_com_rem", tbInteraction);
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("删除失败" + msg);
                    }
                });
    }

    /**
     * Deletes a dynamic's comment. On success it posts the interaction on "dyn_com_rem", the key
     * commentDynamic uses for the TbDynamicUser.
     */
    public static void deleteDynComment(final TbInteraction tbInteraction) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", tbInteraction.getId());
        jsonObject.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/dyna/removeCommInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        System.out.println(msg);
                        BaseUtils.showToast("删除成功");
                        EventBus.getInstance().post("dyn_com_rem", tbInteraction);
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("删除失败" + msg);
                    }
                });
    }


    /**
     * Deletes a resume comment, then posts the interaction on "resume_com_rem", the key
     * commentResume uses for the TbResume.
     */
    public static void deleteResumeComment(final TbInteraction tbInteraction) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", tbInteraction.getId());
        jsonObject.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/resume/removeCommInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        System.out.println(msg);
                        BaseUtils.showToast("删除成功");
                        EventBus.getInstance().post("resume_com_rem", tbInteraction);
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("删除失败" + msg);
                    }
                });
    }

    /**
     * Deletes a company comment and posts the interaction on "enterprise_com_rem". commentCompany
     * and replyCompany post only on "enterprise_com_add".
     */
    public static void deleteEnterpriseComment(final TbInteraction tbInteraction) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", tbInteraction.getId());
        jsonObject.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/enterprise/removeCommInter")
                .postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {

                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        System.out.println(msg);
                        BaseUtils.showToast("删除成功");
                        EventBus.getInstance().post("enterprise_com_rem", tbInteraction);
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        BaseUtils.showToast("删除失败" + msg);
                    }
                });
    }
}
