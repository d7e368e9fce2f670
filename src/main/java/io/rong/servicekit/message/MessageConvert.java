/*
 * Turns a message's object name and its JSON body into a concrete MessageContent. It serializes
 * the JSON to bytes and passes them to the byte constructor of the type matching that name. The
 * two overloads share almost the same name table. Only the three-argument one also posts a
 * main-thread task for image, voice and location content, which hands the original Message and the
 * new content to the matching handler of the CustomerServiceKit instance. A fixed list of names
 * maps to null, a null jsonObject also gives null, and any other unlisted name becomes an
 * UnknownMessage.
 */
package io.rong.servicekit.message;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.servicekit.CustomerServiceKit;
import io.rong.servicekit.message_type.CreateOrderMessage;
import io.rong.servicekit.message_type.GroupNoticeMessage;
import io.rong.servicekit.message_type.GroupRemarkNoticeMessage;
import io.rong.servicekit.message_type.HuhuConfirmMessage;
import io.rong.servicekit.message_type.HuhuNoticeMessage;
import io.rong.servicekit.message_type.NoticeMssage;
import io.rong.servicekit.message_type.PublishOrderMessage;
import io.rong.servicekit.message_type.SensitiveMessage;
import io.rong.servicekit.message_type.ServiceMessage;
import io.rong.servicekit.message_type.SystemMessage;

import org.json.JSONObject;

public class MessageConvert {

    /**
     * Bound to the main looper, so posted tasks run on the main thread and only after
     * getMessageContent has returned, even when it is called from the main thread itself.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The content handed to a posted handler is the same instance this method returns. The handler
     * call happens later, so the caller receives the content before any handler has seen it.
     */
    public static MessageContent getMessageContent(JSONObject jsonObject, final String objectName, final Message message) {
        MessageContent messageContent = null;
        if (jsonObject == null) {
            return null;
        }

        // getBytes() uses the platform default charset, which is UTF-8 on Android, so this matches
        // the UTF-8 decoding in CSProductMessage and CSReceptionMessage. For example, a body
        // {"content":"hi"} becomes the bytes of exactly that text.
        byte[] bytes = jsonObject.toString().getBytes();

        // A switch on a String throws NullPointerException when objectName is null. The null check
        // above covers only jsonObject.
        switch (objectName) {
            case "RC:TxtMsg":
                messageContent = new TextMessage(bytes);
                break;
            case "RC:ImgMsg":
                final ImageMessage messsage1 = new ImageMessage(bytes);
                // The handler call is deferred rather than made inline, so the content is returned
                // first and decoded further on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getInstance() is checked when the task runs, not when it is posted. A
                        // missing instance at that moment skips the handler without any notice.
                        if (CustomerServiceKit.getInstance() != null) {
                            try {
                                CustomerServiceKit.getInstance().getImageMessageHandler().decodeMessage(message, messsage1);
                            } catch (Exception e) {
                                // The message goes through String.valueOf, so an exception with no
                                // message logs the text "null" together with the stack trace,
                                // under the tag "bug".
                                Log.e("bug", String.valueOf(e.getMessage()), e);
                            }
                        }
                    }
                });
                messageContent = messsage1;
                break;
            case "RC:VcMsg":
                final VoiceMessage voiceMessage = new VoiceMessage(bytes);
                // Deferred the same way as the image case, but any exception from the voice
                // handler is swallowed without logging.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CustomerServiceKit.getInstance() != null) {
                            try {
                                CustomerServiceKit.getInstance().getVoiceMessageHandler().decodeMessage(message, voiceMessage);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                messageContent = voiceMessage;
                break;
            case "RC:LBSMsg":
                final LocationMessage locationMessage = new LocationMessage(bytes);
                // Deferred to the main thread like the image and voice cases; any exception from
                // the location handler is dropped.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CustomerServiceKit.getInstance() != null) {
                            try {
                                CustomerServiceKit.getInstance().getLocationMessageHandler().decodeMessage(message, locationMessage);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                messageContent = locationMessage;
                break;
            // The product and reception types decode their JSON in their own constructors. A
            // decoding failure there is printed and yields an instance with unset fields, not
            // null.
            case "CS:Product":
                final CSProductMessage productMessage = new CSProductMessage(bytes);
                messageContent = productMessage;
                break;
            case "CS:SPCMsg":
                final CSReceptionMessage receptionMessage = new CSReceptionMessage(bytes);
                messageContent = receptionMessage;
                break;
            case "RC:CmdNtf":
                final CommandNotificationMessage commandNotificationMessage = new CommandNotificationMessage(bytes);
                messageContent = commandNotificationMessage;
                break;
            case "RC:InfoNtf":
                final InformationNotificationMessage informationNotificationMessage = new InformationNotificationMessage(bytes);
                messageContent = informationNotificationMessage;
                break;
            case "RC:RcNtf":
                final RecallNotificationMessage recallNotificationMessage = new RecallNotificationMessage(bytes);
                messageContent = recallNotificationMessage;
                break;
            case "RC:FileMsg":
                final FileMessage fileMessage = new FileMessage(bytes);
                messageContent = fileMessage;
                break;
            // These names map to types from the message_type package, built straight from the
            // bytes with no handler step.
            case "zbj:generateorder":
                final CreateOrderMessage createOrderMessage = new CreateOrderMessage(bytes);
                messageContent = createOrderMessage;
                break;
            case "zbj:publishorder":
                final PublishOrderMessage publishOrderMessage = new PublishOrderMessage(bytes);
                messageContent = publishOrderMessage;
                break;
            case "zbj:notice":
                final NoticeMssage noticeMssage = new NoticeMssage(bytes);
                messageContent = noticeMssage;
                break;
            case "zbj:service":
                final ServiceMessage serviceMessage = new ServiceMessage(bytes);
                messageContent = serviceMessage;
                break;
            case "zbj:system":
                final SystemMessage systemMessage = new SystemMessage(bytes);
                messageContent = systemMessage;
                break;
            case "zbj:huhuConfirm":
                final HuhuConfirmMessage huhuConfirmMessage = new HuhuConfirmMessage(bytes);
                messageContent = huhuConfirmMessage;
                break;
            case "zbj:huhuNotice":
                final HuhuNoticeMessage huhuNoticeMessage = new HuhuNoticeMessage(bytes);
                messageContent = huhuNoticeMessage;
                break;
            case "zbj:groupNotice":
                final GroupNoticeMessage groupNoticeMessage = new GroupNoticeMessage(bytes);
                messageContent = groupNoticeMessage;
                break;
            case "zbj:groupRemarkNotice":
                final GroupRemarkNoticeMessage groupRemarkNoticeMessage = new GroupRemarkNoticeMessage(bytes);
                messageContent = groupRemarkNoticeMessage;
                break;
            case "RC:GrpNtf":
                final GroupNotificationMessage groupNotificationMessage = new GroupNotificationMessage(bytes);
                messageContent = groupNotificationMessage;
                break;
            // Only this overload recognises "zbj:sensitiveNotice". The two-argument overload sends
            // it to its default branch, so there it becomes an UnknownMessage.
            case "zbj:sensitiveNotice":
                final SensitiveMessage sensitiveMessage = new SensitiveMessage(bytes);
                messageContent = sensitiveMessage;
                break;
            // Every name in this group returns null. That is the same value a null jsonObject
            // produces, so a caller cannot tell the two cases apart from the result alone.
            case "RC:CmdMsg":
            case "RC:CSCha":
            case "RC:CsChaR":
            case "RC:CsEva":
            case "RC:CsHs":
            case "RC:CsPullEva":
            case "RC:CsSp":
            case "RC:CsEnd":
            case "RC:CsUpdate":
            case "RC:HsMsg":
            case "RC:RecNtf":
            case "RC:PSCmd":
            case "RC:ReadNtf":
            case "RC:RRReqMsg":
            case "RC:RRRspMsg":
            case "RC:RcCmd":
            case "RC:SpMsg":
            case "RC:SRSMsg":
            case "zbj:consultCard":
            case "zbj:groupUpdateNotice":
                messageContent = null;
                break;
            // Any name not listed, including an empty string, is built into an UnknownMessage from
            // the serialized bytes instead of returning null.
            default:
                final UnknownMessage unknownMessage = new UnknownMessage(bytes);
                messageContent = unknownMessage;
                break;
        }
        return messageContent;
    }

    /**
     * Uses the same mapping without a Message, so no handler tasks are posted. Image, voice and
     * location contents are returned as decoded from the JSON alone.
     */
    public static MessageContent getMessageContent(JSONObject jsonObject, final String objectName) {
        MessageContent messageContent;
        if (jsonObject == null) {
            return null;
        }

        // Serialized with the default charset exactly as in the other overload, so a body converts
        // to the same bytes either way.
        byte[] bytes = jsonObject.toString().getBytes();

        // A null objectName throws NullPointerException here as well. Its table matches the other
        // overload except that "zbj:sensitiveNotice" is absent.
        switch (objectName) {
            case "RC:TxtMsg":
                messageContent = new TextMessage(bytes);
                break;
            case "RC:ImgMsg":
                final ImageMessage messsage1 = new ImageMessage(bytes);
                messageContent = messsage1;
                break;
            case "RC:VcMsg":
                final VoiceMessage voiceMessage = new VoiceMessage(bytes);
                messageContent = voiceMessage;
                break;
            case "RC:LBSMsg":
                final LocationMessage locationMessage = new LocationMessage(bytes);
                messageContent = locationMessage;
                break;
            case "CS:Product":
                final CSProductMessage productMessage = new CSProductMessage(bytes);
                messageContent = productMessage;
                break;
            case "CS:SPCMsg":
                final CSReceptionMessage receptionMessage = new CSReceptionMessage(bytes);
                messageContent = receptionMessage;
                break;
            case "RC:CmdNtf":
                final CommandNotificationMessage commandNotificationMessage = new CommandNotificationMessage(bytes);
                messageContent = commandNotificationMessage;
                break;
            case "RC:InfoNtf":
                final InformationNotificationMessage informationNotificationMessage = new InformationNotificationMessage(bytes);
                messageContent = informationNotificationMessage;
                break;
            case "RC:RcNtf":
                final RecallNotificationMessage recallNotificationMessage = new RecallNotificationMessage(bytes);
                messageContent = recallNotificationMessage;
                break;
            case "RC:FileMsg":
                final FileMessage fileMessage = new FileMessage(bytes);
                messageContent = fileMessage;
                break;
            case "zbj:generateorder":
                final CreateOrderMessage createOrderMessage = new CreateOrderMessage(bytes);
                messageContent = createOrderMessage;
                break;
            case "zbj:publishorder":
                final PublishOrderMessage publishOrderMessage = new PublishOrderMessage(bytes);
                messageContent = publishOrderMessage;
                break;
            case "zbj:notice":
                final NoticeMssage noticeMssage = new NoticeMssage(bytes);
                messageContent = noticeMssage;
                break;
            case "zbj:service":
                final ServiceMessage serviceMessage = new ServiceMessage(bytes);
                messageContent = serviceMessage;
                break;
            case "zbj:system":
                final SystemMessage systemMessage = new SystemMessage(bytes);
                messageContent = systemMessage;
                break;
            case "zbj:huhuConfirm":
                final HuhuConfirmMessage huhuConfirmMessage = new HuhuConfirmMessage(bytes);
                messageContent = huhuConfirmMessage;
                break;
            case "zbj:huhuNotice":
                final HuhuNoticeMessage huhuNoticeMessage = new HuhuNoticeMessage(bytes);
                messageContent = huhuNoticeMessage;
                break;
            case "zbj:groupNotice":
                final GroupNoticeMessage groupNoticeMessage = new GroupNoticeMessage(bytes);
                messageContent = groupNoticeMessage;
                break;
            case "zbj:groupRemarkNotice":
                final GroupRemarkNoticeMessage groupRemarkNoticeMessage = new GroupRemarkNoticeMessage(bytes);
                messageContent = groupRemarkNoticeMessage;
                break;
            case "RC:GrpNtf":
                final GroupNotificationMessage groupNotificationMessage = new GroupNotificationMessage(bytes);
                messageContent = groupNotificationMessage;
                break;
            // This null-returning list is identical to the one in the three-argument overload, so
            // the two must be edited together to stay consistent.
            case "RC:CmdMsg":
            case "RC:CSCha":
            case "RC:CsChaR":
            case "RC:CsEva":
            case "RC:CsHs":
            case "RC:CsPullEva":
            case "RC:CsSp":
            case "RC:CsEnd":
            case "RC:CsUpdate":
            case "RC:HsMsg":
            case "RC:RecNtf":
            case "RC:PSCmd":
            case "RC:ReadNtf":
            case "RC:RRReqMsg":
            case "RC:RRRspMsg":
            case "RC:RcCmd":
            case "RC:SpMsg":
            case "RC:SRSMsg":
            case "zbj:consultCard":
            case "zbj:groupUpdateNotice":
                messageContent = null;
                break;
            // Here the default branch also receives "zbj:sensitiveNotice", which the other
            // overload turns into a SensitiveMessage.
            default:
                final UnknownMessage unknownMessage = new UnknownMessage(bytes);
                messageContent = unknownMessage;
                break;
        }
        return messageContent;
    }
}
