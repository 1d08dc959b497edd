/*
 * Registers the app's notification channels once per process start, before any other component
 * runs. onCreate hands off to createNotificationChannels, which does nothing below Android 8.0
 * (API 26). On API 26 and up it builds high-importance channels one at a time, each with a sound
 * from the app's raw resources, and registers each with the system NotificationManager. The
 * channels are the default channel, the varsel channel and a pair of channels for each selectable
 * sound. Code elsewhere that posts a notification has to use one of these channel ids to get the
 * matching sound.
 */
package no.belvilin;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import no.belvilin.app1.R;

/**
 * Application subclass, so the system creates it once per process and calls its onCreate before
 * any activity, service or receiver starts.
 */
public class Application extends android.app.Application {

	/**
	 * Builds every channel the same way: the id string resource is also the name users see in
	 * system settings, a description resource is set, and the sound is a resource URI. Each
	 * channel is registered before the shared variable is pointed at the next new channel.
	 */
	private void createNotificationChannels() {
		String basePathToResources = "android.resource://" + getApplicationContext().getPackageName() + "/";
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Default channel: its id comes from default_notification_channel_id, but its
			// description is the varsel description string, and its sound is the same raw file as
			// the alarm_alarm_1 channel further down.
			NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id), getString(R.string.default_notification_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.varsel_channel_description));
			// getAudioAttributes() passes back the new channel's own attributes, so only the
			// sound URI is set.
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.alarm_alarm_1), channel.getAudioAttributes());

			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			// The method runs on every process start, so this call happens again each launch.
			// Registering an id that already exists does not reset the sound or importance the
			// user or an earlier install gave it, so a changed sound here reaches existing
			// installs only under a new channel id.
			notificationManager.createNotificationChannel(channel);
			
			// Reassigning channel is only safe because the previous object was already passed to
			// createNotificationChannel; reordering these lines would register the wrong channel.
			channel = new NotificationChannel(getString(R.string.varsel_channel_id), getString(R.string.varsel_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.varsel_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.varsel), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			
			// Setup notification channels for the selectable notification sounds.
			channel = new NotificationChannel(getString(R.string.standard_1_channel_id), getString(R.string.standard_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.standard_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.standard_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.standard_2_channel_id), getString(R.string.standard_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.standard_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.standard_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			
			// The gong pair uses the gong_1 and gong_2 raw files; as with every pair, the two ids
			// must differ or the second call only updates the first channel's name and
			// description.
			channel = new NotificationChannel(getString(R.string.gong_1_channel_id), getString(R.string.gong_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.gong_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.gong_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.gong_2_channel_id), getString(R.string.gong_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.gong_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.gong_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);

			// Bell pair, built exactly like the standard pair with IMPORTANCE_HIGH, so these
			// sounds can also pop up as heads-up notifications.
			channel = new NotificationChannel(getString(R.string.bell_1_channel_id), getString(R.string.bell_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.bell_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.bell_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.bell_2_channel_id), getString(R.string.bell_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.bell_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.bell_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);

			// Dingeling pair; its id, description and raw names all share the dingeling_N prefix,
			// which is the naming pattern every block relies on.
			channel = new NotificationChannel(getString(R.string.dingeling_1_channel_id), getString(R.string.dingeling_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.dingeling_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.dingeling_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.dingeling_2_channel_id), getString(R.string.dingeling_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.dingeling_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.dingeling_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);

			// Pling plong pair, wired the same way, with separate ids so users can mute or change
			// one without touching the other.
			channel = new NotificationChannel(getString(R.string.pling_plong_1_channel_id), getString(R.string.pling_plong_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.pling_plong_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.pling_plong_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.pling_plong_2_channel_id), getString(R.string.pling_plong_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.pling_plong_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.pling_plong_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);

			// Bip pair; only the resource names change from block to block, never the importance
			// or how the URI is built.
			channel = new NotificationChannel(getString(R.string.bip_1_channel_id), getString(R.string.bip_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.bip_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.bip_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.bip_2_channel_id), getString(R.string.bip_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.bip_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.bip_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);

			// Tropical pair; as elsewhere, a missing raw resource would fail at build time because
			// R.raw fields are generated constants.
			channel = new NotificationChannel(getString(R.string.tropical_1_channel_id), getString(R.string.tropical_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.tropical_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.tropical_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.tropical_2_channel_id), getString(R.string.tropical_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.tropical_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.tropical_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);

			// alarm_alarm_1 plays the same raw file as the default channel but is a distinct
			// channel, so its user settings are kept apart from the default channel's.
			channel = new NotificationChannel(getString(R.string.alarm_alarm_1_channel_id), getString(R.string.alarm_alarm_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.alarm_alarm_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.alarm_alarm_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.alarm_alarm_2_channel_id), getString(R.string.alarm_alarm_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.alarm_alarm_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.alarm_alarm_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);

			// Scale pair, following the shared four-line pattern of new channel, description,
			// sound, register.
			channel = new NotificationChannel(getString(R.string.scale_1_channel_id), getString(R.string.scale_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.scale_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.scale_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.scale_2_channel_id), getString(R.string.scale_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.scale_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.scale_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);

			// Marimba pair, registered in the same order as the other pairs; that order only
			// affects the sequence of calls, since each channel is looked up by id.
			channel = new NotificationChannel(getString(R.string.marimba_1_channel_id), getString(R.string.marimba_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.marimba_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.marimba_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.marimba_2_channel_id), getString(R.string.marimba_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.marimba_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.marimba_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);

			// Melody pair; each getString call resolves in the current locale, so channel names
			// and descriptions follow the device language at each launch.
			channel = new NotificationChannel(getString(R.string.melody_1_channel_id), getString(R.string.melody_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.melody_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.melody_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			channel = new NotificationChannel(getString(R.string.melody_2_channel_id), getString(R.string.melody_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.melody_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.melody_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);

			// Cosmic echo pair, the last block; after this the method returns without keeping a
			// reference to any channel or to the NotificationManager.
			channel = new NotificationChannel(getString(R.string.cosmic_echo_1_channel_id), getString(R.string.cosmic_echo_1_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.cosmic_echo_1_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.cosmic_echo_1), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
			// Final registration. A new sound added after this must stay inside the API 26 check,
			// since NotificationChannel does not exist on older versions.
			channel = new NotificationChannel(getString(R.string.cosmic_echo_2_channel_id), getString(R.string.cosmic_echo_2_channel_id), NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.cosmic_echo_2_channel_description));
			channel.setSound(android.net.Uri.parse(basePathToResources + R.raw.cosmic_echo_2), channel.getAudioAttributes());
			notificationManager.createNotificationChannel(channel);
		}
	}
	
    @Override
    public void onCreate() {
    	// super.onCreate runs first so the platform's own Application setup is done before the app
    	// asks for system services.
    	super.onCreate();
    	// Creating the channels here, and not in an activity, means they exist even when the
    	// process is started only to handle a background notification.
    	createNotificationChannels();
    }

}
