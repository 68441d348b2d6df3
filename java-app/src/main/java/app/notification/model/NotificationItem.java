/*
 * Holds one notification's content and metadata and carries it between processes as a Parcelable.
 * Builder gathers values and build passes them to the full constructor, which clones each action;
 * SystemUiNotifier then sets the id and key and puts the item in an intent. writeToParcel and the
 * Parcel constructor must keep the same field order, with each nullable field led by a 1/0
 * presence int, and actions go as a count followed by each Action2. The constructors and copyFrom
 * share references for text, intents, bitmaps and extras but make fresh Action2 objects.
 */
package app.notification.model;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.notification.NotificationUtils;

import java.util.ArrayList;

public class NotificationItem implements Parcelable {
	public static final CharSequence TAG = NotificationItem.class.getSimpleName();

	public int priority;
	public int category;
	public long when;
	public String key;
	public int number;

	public int flags;
	/**
	 * Bit masks combined in flags through Builder.setFlag or addFlag; toString prints flags in
	 * hex.
	 */
	public static final int FLAG_ONGOING = 0x00000001;

	public static final int FLAG_NO_CLEAR = 0x00000002;

	public static final int FLAG_INSISTENT = 0x00000004;

	public static final int PRIORITY_DEFAULT = 0;

	public static final int PRIORITY_HIGH = 1;

	public static final int PRIORITY_MAX = 2;

	public static final int PRIORITY_HEADSUP = 2;

	public static final int DEFAULT_ACTION_CAPACITY = 2;

	public static final String TYPE_HEADSUP_CALL = "type:headsup_call";

	public static final int DEFAULT_VALUE = 0;
	public static final int DEFAULT_PRIORITY = 1;
	public static final int DEFAULT_COUNT = 1;
	public static final int INVALID_VALUE = -1;

	public static final String TICK_COUNT = "tick_count";
	public static final String TICK_INTERVAL = "tick_interval";
	public static final String TICK_SHOWTIME = "tick_showtime";

	public static final int TICK_DURATION_MS = 1000 * 60;
	public static final int TICK_SHOW_MS = 1000 * 10;

	public int notificationId;
	public CharSequence title;
	public CharSequence description;
	public PendingIntent contentIntent;
	public Bundle extras;
	public PendingIntent deleteIntent;
	public CharSequence tickerText;
	public Uri sound;
	public CharSequence tag;
	public CharSequence packageName;
	public Bitmap largeIcon;
	public Bitmap bigPicture;
	/**
	 * The constructors and copyFrom leave this null rather than empty when there are no actions.
	 */
	public Action2[] actions;

	/**
	 * Title and pending intent for one action button, parcelled as the title followed by a 1/0
	 * flag and the intent when present.
	 */
	public static class Action2 implements Parcelable {

		public CharSequence title;
		public PendingIntent intent;

		public Action2(CharSequence title, PendingIntent intent) {
			this.title = title;
			this.intent = intent;
		}

		/**
		 * Mirrors writeToParcel: the title is always read, but the intent is read only when the
		 * flag int is 1; otherwise intent stays null.
		 */
		public Action2(Parcel in) {
			this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
			if (in.readInt() == 1) {
				this.intent = PendingIntent.CREATOR.createFromParcel(in);
			}
		}

		public static final Creator<Action2> CREATOR = new Creator<Action2>() {
			@Override
			public Action2 createFromParcel(Parcel data) {
				return new Action2(data);
			}

			@Override
			public Action2[] newArray(int size) {
				return new Action2[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			TextUtils.writeToParcel(title, dest, flags);
			if (intent != null) {
				dest.writeInt(1);
				intent.writeToParcel(dest, flags);
			} else {
				dest.writeInt(0);
			}
		}

		/**
		 * Shallow copy that makes a new Action2 sharing the same title and PendingIntent
		 * references.
		 */
		@Override
		public Action2 clone() {
			return new Action2(title, intent);
		}
	}

	/**
	 * Stores every argument as given. Actions from the list are cloned into a new array, so later
	 * changes to the list, such as Builder.addAction after build, do not reach this item. A null
	 * or empty list leaves actions null.
	 */
	public NotificationItem(String key, int id, CharSequence title, CharSequence description, int priority, int category, CharSequence packageName, int count, long when, int flags, CharSequence tag, PendingIntent contentIntent, PendingIntent deleteIntent, Bitmap largeIcon, Bitmap bigPicture, CharSequence tickerText, Uri sound, Bundle extras, ArrayList<Action2> actions) {
		this.key = key;
		this.notificationId = id;
		this.title = title;
		this.description = description;
		this.priority = priority;
		this.category = category;
		this.packageName = packageName;
		this.number = count;
		this.when = when;
		this.flags = flags;
		this.tag = tag;
		this.contentIntent = contentIntent;
		this.deleteIntent = deleteIntent;
		this.largeIcon = largeIcon;
		this.bigPicture = bigPicture;
		this.tickerText = tickerText;
		this.sound = sound;
		this.extras = extras;
		if (actions != null) {
			int size = actions.size();
			if (size > 0) {
				this.actions = new Action2[size];
				for (int i = 0; i < size; ++i) {
					this.actions[i] = actions.get(i).clone();
				}
			}
		}
	}

	/**
	 * Overwrites every field from item, which must be non-null. actions is cleared first so that
	 * an item with no actions does not keep this object's old ones; the other reference fields are
	 * shared with item, not copied.
	 */
	public void copyFrom(NotificationItem item) {
		this.key = item.key;
		this.notificationId = item.notificationId;
		this.title = item.title;
		this.description = item.description;
		this.priority = item.priority;
		this.category = item.category;
		this.packageName = item.packageName;
		this.number = item.number;
		this.when = item.when;
		this.flags = item.flags;
		this.tag = item.tag;
		this.contentIntent = item.contentIntent;
		this.deleteIntent = item.deleteIntent;
		this.largeIcon = item.largeIcon;
		this.bigPicture = item.bigPicture;
		this.tickerText = item.tickerText;
		this.sound = item.sound;
		this.extras = item.extras;
		this.actions = null;

		if (item.actions != null) {
			int size = item.actions.length;
			if (size > 0) {
				this.actions = new Action2[size];

				for (int i = 0; i < size; ++i) {
					this.actions[i] = item.actions[i].clone();
				}
			}
		}
	}

	/**
	 * Fires the content intent if one is set. A cancelled PendingIntent is only logged through
	 * printStackTrace, so callers get no signal of failure.
	 */
	public void sendContentIntent() {
		try {
			if (null != this.contentIntent)
				this.contentIntent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like sendContentIntent, but for deleteIntent.
	 */
	public void sendDeleteIntent() {
		try {
			if (null != this.deleteIntent)
				this.deleteIntent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	public int getId() {
		return notificationId;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Renders when through NotificationUtils.formatTime; for example, a when taken at 9:05 in the
	 * evening prints as 21:05 followed by the date.
	 */
	public CharSequence getFormattedTime() {
		return NotificationUtils.formatTime(when);
	}

	// Read order must match writeToParcel.
	public NotificationItem(Parcel in) {
		// Each flag int read here is the presence marker written by writeToParcel, and a nonzero
		// value means the field follows. Reading out of order would shift every later value.
		if (in.readInt() != 0) {
			this.key = in.readString();
		}
		this.notificationId = in.readInt();
		if (in.readInt() != 0) {
			this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		}
		if (in.readInt() != 0) {
			this.description = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		}
		this.priority = in.readInt();
		if (in.readInt() != 0) {
			this.packageName = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		}
		this.number = in.readInt();
		this.when = in.readLong();
		this.flags = in.readInt();
		if (in.readInt() != 0) {
			this.tag = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		}
		if (in.readInt() != 0) {
			this.contentIntent = PendingIntent.CREATOR.createFromParcel(in);
		}
		if (in.readInt() != 0) {
			this.deleteIntent = PendingIntent.CREATOR.createFromParcel(in);
		}
		if (in.readInt() != 0) {
			this.largeIcon = Bitmap.CREATOR.createFromParcel(in);
		}
		if (in.readInt() != 0) {
			this.bigPicture = Bitmap.CREATOR.createFromParcel(in);
		}
		if (in.readInt() != 0) {
			this.tickerText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		}
		if (in.readInt() != 0) {
			this.sound = Uri.CREATOR.createFromParcel(in);
		}
		// extras has no presence flag because readBundle and writeBundle handle a null bundle
		// themselves. category is read here, after extras, not beside priority.
		this.extras = in.readBundle();
		this.category = in.readInt();

		// A count of 0 leaves actions null, so an item sent with an empty array arrives with null.
		int N = in.readInt();
		if (N > 0) {
			this.actions = new Action2[N];
			for (int i = 0; i < N; ++i) {
				this.actions[i] = Action2.CREATOR.createFromParcel(in);
			}
		}
	}

	/**
	 * Parcel and Intent extras use this to rebuild items from the layout that writeToParcel
	 * produces.
	 */
	public static final Parcelable.Creator<NotificationItem> CREATOR = new Parcelable.Creator<NotificationItem>() {
		@Override
		public NotificationItem createFromParcel(Parcel in) {
			return new NotificationItem(in);
		}

		@Override
		public NotificationItem[] newArray(int size) {
			return new NotificationItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Lists each action as its index, title and intent, or "no actions" when the array is null or
	 * empty.
	 */
	@Override
	public String toString() {
		String actionsStr = "no actions";
		if (actions != null && actions.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < actions.length; ++i) {
				sb.append("action ").append(i).append(" : ").append(actions[i].title).append(" , ")
						.append(actions[i].intent != null ? actions[i].intent.toString() : "null").append(";");
			}
			actionsStr = sb.toString();
		}
		return String.format("NotificationItem {key:%s, id:%d, title:%s, description:%s, priority:%d, category:%d, pkg:%s, number:%s, when:%d, flags:%x, tag:%s, contentPendingIntent:%s, deletePendingIntent:%s, tickerText%s, sound:%s, bundle:%s, actions: %s}", key, notificationId, title, description, priority, category, packageName, number, when, flags, tag, contentIntent != null ? contentIntent.toString() : "null", deleteIntent != null ? deleteIntent.toString() : "null", tickerText, sound != null ? sound.toString() : "null", extras != null ? extras.toString() : "null", actionsStr);
	}

	/**
	 * Field order here is the contract the Parcel constructor reads: key, id, title, description,
	 * priority, package name, number, when, flags, tag, the two intents, the two bitmaps, ticker
	 * text, sound, extras, category, then the action count and actions. A new field must go at the
	 * same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		if (this.key != null) {
			dest.writeInt(1);
			dest.writeString(this.key);
		} else {
			dest.writeInt(0);
		}
		dest.writeInt(notificationId);
		if (this.title != null) {
			dest.writeInt(1);
			TextUtils.writeToParcel(this.title, dest, flags);
		} else {
			dest.writeInt(0);
		}
		if (this.description != null) {
			dest.writeInt(1);
			TextUtils.writeToParcel(this.description, dest, flags);
		} else {
			dest.writeInt(0);
		}
		dest.writeInt(priority);
		if (this.packageName != null) {
			dest.writeInt(1);
			TextUtils.writeToParcel(this.packageName, dest, flags);
		} else {
			dest.writeInt(0);
		}
		dest.writeInt(this.number);
		dest.writeLong(this.when);
		dest.writeInt(this.flags);
		if (this.tag != null) {
			dest.writeInt(1);
			TextUtils.writeToParcel(this.tag, dest, flags);
		} else {
			dest.writeInt(0);
		}
		if (this.contentIntent != null) {
			dest.writeInt(1);
			// PendingIntent, Bitmap and Uri values are written with flags 0, while text fields
			// pass the caller's flags through TextUtils.
			this.contentIntent.writeToParcel(dest, 0);
		} else {
			dest.writeInt(0);
		}
		if (this.deleteIntent != null) {
			dest.writeInt(1);
			this.deleteIntent.writeToParcel(dest, 0);
		} else {
			dest.writeInt(0);
		}
		if (this.largeIcon != null) {
			dest.writeInt(1);
			this.largeIcon.writeToParcel(dest, 0);
		} else {
			dest.writeInt(0);
		}
		if (this.bigPicture != null) {
			dest.writeInt(1);
			this.bigPicture.writeToParcel(dest, 0);
		} else {
			dest.writeInt(0);
		}
		if (this.tickerText != null) {
			dest.writeInt(1);
			TextUtils.writeToParcel(this.tickerText, dest, flags);
		} else {
			dest.writeInt(0);
		}
		if (this.sound != null) {
			dest.writeInt(1);
			this.sound.writeToParcel(dest, 0);
		} else {
			dest.writeInt(0);
		}
		dest.writeBundle(this.extras);
		dest.writeInt(this.category);

		// Null actions are written as a count of 0, the same as an empty array.
		int N = this.actions != null ? this.actions.length : 0;
		dest.writeInt(N);
		for (int i = 0; i < N; ++i) {
			this.actions[i].writeToParcel(dest, 0);
		}
	}

	/**
	 * Collects values through chainable setters, and build creates a new item on each call, so one
	 * builder can produce several items. key and notificationId have no setters here; they stay
	 * null and 0 until SystemUiNotifier's notify methods assign them.
	 */
	public static class Builder {
		/**
		 * The initial capacity is only a sizing hint, and more actions may still be added.
		 */
		public ArrayList<Action2> actions = new ArrayList<Action2>(DEFAULT_ACTION_CAPACITY);
		public int priority;
		public int category;
		public long when;
		public String key;
		public int number;

		public int flags;
		public int notificationId;
		public CharSequence title;
		public CharSequence text;
		public PendingIntent contentIntent;
		public Bundle extras;
		public PendingIntent deleteIntent;
		public CharSequence tickerText;
		public Uri sound;
		public CharSequence tag;
		public CharSequence packageName;
		public Bitmap largeIcon;
		public Bitmap bigPicture;

		/**
		 * Loads both images from drawable resource ids; each resource must resolve to a
		 * BitmapDrawable, or the cast throws ClassCastException. Both constructors record the
		 * package name of context, put the current time in when and set DEFAULT_PRIORITY.
		 */
		public Builder(Context context, CharSequence title, CharSequence text, int drawable, int bigDrawable, PendingIntent intent) {
			packageName = context.getPackageName();
			when = System.currentTimeMillis();
			priority = DEFAULT_PRIORITY;
			category = 0;
			this.title = title;
			this.text = text;

			BitmapDrawable largeIconDrawable = (BitmapDrawable) context.getResources().getDrawable(drawable);
			BitmapDrawable bigPictureDrawable = (BitmapDrawable) context.getResources().getDrawable(bigDrawable);
			largeIcon = largeIconDrawable.getBitmap();
			bigPicture = bigPictureDrawable.getBitmap();
			this.contentIntent = intent;
		}

		public Builder(Context context, CharSequence title, CharSequence text, Bitmap largeIcon, Bitmap bigPicture, PendingIntent intent) {

			packageName = context.getPackageName();
			when = System.currentTimeMillis();
			priority = DEFAULT_PRIORITY;
			category = 0;

			this.title = title;
			this.text = text;
			this.largeIcon = largeIcon;
			this.bigPicture = bigPicture;
			this.contentIntent = intent;
		}

		/**
		 * Sets or clears the bits of mask without touching the others. For example, flags 0b011
		 * with setFlag(FLAG_NO_CLEAR, false) becomes 0b001, and addFlag(FLAG_INSISTENT) then gives
		 * 0b101.
		 */
		public Builder setFlag(int mask, boolean value) {
			if (value) {
				flags |= mask;
			} else {
				flags &= ~mask;
			}
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			this.contentIntent = intent;
			return this;
		}

		public Builder setSound(Uri sound) {
			this.sound = sound;
			return this;
		}

		public Builder setExtras(Bundle extras) {
			this.extras = extras;
			return this;
		}

		public Builder setTag(CharSequence tag) {
			this.tag = tag;
			return this;
		}

		public Builder addFlag(int mask) {
			setFlag(mask, true);
			return this;
		}

		public Builder addAction(CharSequence title, PendingIntent intent) {
			actions.add(new Action2(title, intent));
			return this;
		}

		/**
		 * text becomes the item's description. The constructor clones the actions list, so actions
		 * added afterwards go only to later builds.
		 */
		public NotificationItem build() {
			return new NotificationItem(key, notificationId, title, text, priority, category, packageName, number, when, flags, tag, contentIntent, deleteIntent, largeIcon, bigPicture, tickerText, sound, extras, actions);
		}

		public Builder setCategory(int category) {
			this.category = category;
			return this;
		}

		public Builder setDeleteIntent(PendingIntent intent) {
			this.deleteIntent = intent;
			return this;
		}

		public Builder setTickerText(CharSequence text) {
			this.tickerText = text;
			return this;
		}

		public Builder setNumber(int number) {
			this.number = number;
			return this;
		}

		/**
		 * Any int is accepted; nothing here limits priority to the PRIORITY_* constants.
		 */
		public Builder setPriority(int priority) {
			this.priority = priority;
			return this;
		}
	}

}
