// Stand-in for RongCloud push io.rong.push.notification.PushNotificationMessage: the content of a push notification.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the target id and push content are carried here, while RongCloud's class also carries
 * conversation type, sender and other fields.
 */
public class PushNotificationMessage implements Parcelable {
    private String targetId;
    private String pushContent;

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            PushNotificationMessage message = new PushNotificationMessage();
            message.targetId = in.readString();
            message.pushContent = in.readString();
            return message;
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(pushContent);
    }
}
