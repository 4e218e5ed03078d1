/*
 * Binds the item_personal_note_voice layout, rooted at a ConstraintLayout, to five children: the
 * bubble container, the duration and time text views, a play image and a VoiceWaveformView. bind
 * checks them in field order and stops at the first one missing, so any constructed binding holds
 * all five. The fields are final and public, so callers read and update the views directly but
 * cannot replace them.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;
import org.taltario.messages.views.VoiceWaveformView;

public final class ItemPersonalNoteVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout personalVoiceBubble;

  @NonNull
  public final MyTextView personalVoiceDuration;

  @NonNull
  public final ImageView personalVoicePlay;

  @NonNull
  public final MyTextView personalVoiceTime;

  @NonNull
  public final VoiceWaveformView personalVoiceWaveform;

  private ItemPersonalNoteVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout personalVoiceBubble, @NonNull MyTextView personalVoiceDuration,
      @NonNull ImageView personalVoicePlay, @NonNull MyTextView personalVoiceTime,
      @NonNull VoiceWaveformView personalVoiceWaveform) {
    this.rootView = rootView;
    this.personalVoiceBubble = personalVoiceBubble;
    this.personalVoiceDuration = personalVoiceDuration;
    this.personalVoicePlay = personalVoicePlay;
    this.personalVoiceTime = personalVoiceTime;
    this.personalVoiceWaveform = personalVoiceWaveform;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalNoteVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalNoteVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout
    // parameters, while attachToParent alone decides whether it is added. A true value therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_personal_note_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalNoteVoiceBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups share one failure path, because each stores its ID in id first. If, say,
    // the play image and the waveform are both absent, the break after the play lookup leaves id
    // set to personal_voice_play, and the waveform is never searched.
    missingId: {
      id = R.id.personal_voice_bubble;
      LinearLayout personalVoiceBubble = ViewBindings.findChildViewById(rootView, id);
      if (personalVoiceBubble == null) {
        break missingId;
      }

      id = R.id.personal_voice_duration;
      MyTextView personalVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (personalVoiceDuration == null) {
        break missingId;
      }

      id = R.id.personal_voice_play;
      ImageView personalVoicePlay = ViewBindings.findChildViewById(rootView, id);
      if (personalVoicePlay == null) {
        break missingId;
      }

      id = R.id.personal_voice_time;
      MyTextView personalVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (personalVoiceTime == null) {
        break missingId;
      }

      id = R.id.personal_voice_waveform;
      // The waveform is a project view type, and the generic lookup casts to it. A view of another
      // class under this ID fails with a ClassCastException rather than the missing-ID error.
      VoiceWaveformView personalVoiceWaveform = ViewBindings.findChildViewById(rootView, id);
      if (personalVoiceWaveform == null) {
        break missingId;
      }

      return new ItemPersonalNoteVoiceBinding((ConstraintLayout) rootView, personalVoiceBubble,
          personalVoiceDuration, personalVoicePlay, personalVoiceTime, personalVoiceWaveform);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
