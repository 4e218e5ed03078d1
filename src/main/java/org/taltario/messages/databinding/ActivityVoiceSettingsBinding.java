/*
 * Holds typed references to the voice settings screen's views: a toolbar and app bar, a scroll
 * view and holder, four MyMaterialSwitch toggles, a series of MyTextView rows and a MyButton.
 * Callers either use inflate, which loads the layout and hands its root to bind, or call bind on a
 * root they already have. bind resolves every child by id before it calls the private constructor,
 * so any instance it returns has every field set. A missing child makes it throw an exception that
 * names that child's id.
 */
package org.taltario.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.fossify.commons.views.MyAppBarLayout;
import org.fossify.commons.views.MyButton;
import org.fossify.commons.views.MyMaterialSwitch;
import org.fossify.commons.views.MyTextView;
import org.taltario.messages.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is final
 * and assigned once, so an instance never changes after bind builds it.
 */
public final class ActivityVoiceSettingsBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; bind casts the passed view to
   * LinearLayout, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppBarLayout voiceAppbar;

  @NonNull
  public final MyTextView voiceEdgeDisclaimer;

  @NonNull
  public final MyTextView voiceEdgeVoice;

  @NonNull
  public final LinearLayout voiceHolder;

  @NonNull
  public final MyMaterialSwitch voiceInputEnabled;

  @NonNull
  public final MyMaterialSwitch voiceMyNotesMirror;

  @NonNull
  public final MyTextView voiceMyNotesMirrorNumber;

  @NonNull
  public final MyTextView voiceMyNotesMirrorSummary;

  @NonNull
  public final MyTextView voiceMyNotesOpen;

  @NonNull
  public final MyMaterialSwitch voiceReadAuto;

  @NonNull
  public final MyTextView voiceReadCount;

  @NonNull
  public final MyMaterialSwitch voiceReadLongPress;

  @NonNull
  public final MyTextView voiceReadScope;

  @NonNull
  public final NestedScrollView voiceScroll;

  @NonNull
  public final MyTextView voiceSpeechPitch;

  @NonNull
  public final MyTextView voiceSpeechRate;

  @NonNull
  public final MyButton voiceTestTts;

  @NonNull
  public final MaterialToolbar voiceToolbar;

  @NonNull
  public final MyTextView voiceTtsEngine;

  private ActivityVoiceSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppBarLayout voiceAppbar, @NonNull MyTextView voiceEdgeDisclaimer,
      @NonNull MyTextView voiceEdgeVoice, @NonNull LinearLayout voiceHolder,
      @NonNull MyMaterialSwitch voiceInputEnabled, @NonNull MyMaterialSwitch voiceMyNotesMirror,
      @NonNull MyTextView voiceMyNotesMirrorNumber, @NonNull MyTextView voiceMyNotesMirrorSummary,
      @NonNull MyTextView voiceMyNotesOpen, @NonNull MyMaterialSwitch voiceReadAuto,
      @NonNull MyTextView voiceReadCount, @NonNull MyMaterialSwitch voiceReadLongPress,
      @NonNull MyTextView voiceReadScope, @NonNull NestedScrollView voiceScroll,
      @NonNull MyTextView voiceSpeechPitch, @NonNull MyTextView voiceSpeechRate,
      @NonNull MyButton voiceTestTts, @NonNull MaterialToolbar voiceToolbar,
      @NonNull MyTextView voiceTtsEngine) {
    this.rootView = rootView;
    this.voiceAppbar = voiceAppbar;
    this.voiceEdgeDisclaimer = voiceEdgeDisclaimer;
    this.voiceEdgeVoice = voiceEdgeVoice;
    this.voiceHolder = voiceHolder;
    this.voiceInputEnabled = voiceInputEnabled;
    this.voiceMyNotesMirror = voiceMyNotesMirror;
    this.voiceMyNotesMirrorNumber = voiceMyNotesMirrorNumber;
    this.voiceMyNotesMirrorSummary = voiceMyNotesMirrorSummary;
    this.voiceMyNotesOpen = voiceMyNotesOpen;
    this.voiceReadAuto = voiceReadAuto;
    this.voiceReadCount = voiceReadCount;
    this.voiceReadLongPress = voiceReadLongPress;
    this.voiceReadScope = voiceReadScope;
    this.voiceScroll = voiceScroll;
    this.voiceSpeechPitch = voiceSpeechPitch;
    this.voiceSpeechRate = voiceSpeechRate;
    this.voiceTestTts = voiceTestTts;
    this.voiceToolbar = voiceToolbar;
    this.voiceTtsEngine = voiceTtsEngine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere;
    // the caller must add getRoot() to the view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root that suit that
    // container, but attachToRoot stays false so the call returns the inflated root rather than
    // the parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_voice_settings, parent, false);
    // Precondition: if attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; the view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // Lookups run in this fixed order, which decides what is reported when several views are
      // absent: if voice_read_count and voice_tts_engine are both missing, the first ten lookups
      // succeed, the eleventh breaks, and voice_tts_engine is never checked.
      id = R.id.voice_appbar;
      // findChildViewById searches below the root, not the root itself; its generic result is cast
      // to the variable's type, so a view with this id but another class throws ClassCastException
      // here instead of reaching the null check.
      MyAppBarLayout voiceAppbar = ViewBindings.findChildViewById(rootView, id);
      if (voiceAppbar == null) {
        break missingId;
      }

      id = R.id.voice_edge_disclaimer;
      MyTextView voiceEdgeDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (voiceEdgeDisclaimer == null) {
        break missingId;
      }

      id = R.id.voice_edge_voice;
      MyTextView voiceEdgeVoice = ViewBindings.findChildViewById(rootView, id);
      if (voiceEdgeVoice == null) {
        break missingId;
      }

      id = R.id.voice_holder;
      LinearLayout voiceHolder = ViewBindings.findChildViewById(rootView, id);
      if (voiceHolder == null) {
        break missingId;
      }

      id = R.id.voice_input_enabled;
      MyMaterialSwitch voiceInputEnabled = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputEnabled == null) {
        break missingId;
      }

      id = R.id.voice_my_notes_mirror;
      MyMaterialSwitch voiceMyNotesMirror = ViewBindings.findChildViewById(rootView, id);
      if (voiceMyNotesMirror == null) {
        break missingId;
      }

      id = R.id.voice_my_notes_mirror_number;
      MyTextView voiceMyNotesMirrorNumber = ViewBindings.findChildViewById(rootView, id);
      if (voiceMyNotesMirrorNumber == null) {
        break missingId;
      }

      id = R.id.voice_my_notes_mirror_summary;
      MyTextView voiceMyNotesMirrorSummary = ViewBindings.findChildViewById(rootView, id);
      if (voiceMyNotesMirrorSummary == null) {
        break missingId;
      }

      id = R.id.voice_my_notes_open;
      MyTextView voiceMyNotesOpen = ViewBindings.findChildViewById(rootView, id);
      if (voiceMyNotesOpen == null) {
        break missingId;
      }

      id = R.id.voice_read_auto;
      MyMaterialSwitch voiceReadAuto = ViewBindings.findChildViewById(rootView, id);
      if (voiceReadAuto == null) {
        break missingId;
      }

      id = R.id.voice_read_count;
      MyTextView voiceReadCount = ViewBindings.findChildViewById(rootView, id);
      if (voiceReadCount == null) {
        break missingId;
      }

      id = R.id.voice_read_long_press;
      MyMaterialSwitch voiceReadLongPress = ViewBindings.findChildViewById(rootView, id);
      if (voiceReadLongPress == null) {
        break missingId;
      }

      id = R.id.voice_read_scope;
      MyTextView voiceReadScope = ViewBindings.findChildViewById(rootView, id);
      if (voiceReadScope == null) {
        break missingId;
      }

      // The scroll view is looked up like any other child; it is not the root, which bind treats
      // as the LinearLayout instead.
      id = R.id.voice_scroll;
      NestedScrollView voiceScroll = ViewBindings.findChildViewById(rootView, id);
      if (voiceScroll == null) {
        break missingId;
      }

      id = R.id.voice_speech_pitch;
      MyTextView voiceSpeechPitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceSpeechPitch == null) {
        break missingId;
      }

      id = R.id.voice_speech_rate;
      MyTextView voiceSpeechRate = ViewBindings.findChildViewById(rootView, id);
      if (voiceSpeechRate == null) {
        break missingId;
      }

      id = R.id.voice_test_tts;
      MyButton voiceTestTts = ViewBindings.findChildViewById(rootView, id);
      if (voiceTestTts == null) {
        break missingId;
      }

      id = R.id.voice_toolbar;
      MaterialToolbar voiceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (voiceToolbar == null) {
        break missingId;
      }

      id = R.id.voice_tts_engine;
      MyTextView voiceTtsEngine = ViewBindings.findChildViewById(rootView, id);
      if (voiceTtsEngine == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the cast assumes the layout's
      // root element is a LinearLayout.
      return new ActivityVoiceSettingsBinding((LinearLayout) rootView, voiceAppbar,
          voiceEdgeDisclaimer, voiceEdgeVoice, voiceHolder, voiceInputEnabled, voiceMyNotesMirror,
          voiceMyNotesMirrorNumber, voiceMyNotesMirrorSummary, voiceMyNotesOpen, voiceReadAuto,
          voiceReadCount, voiceReadLongPress, voiceReadScope, voiceScroll, voiceSpeechPitch,
          voiceSpeechRate, voiceTestTts, voiceToolbar, voiceTtsEngine);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // one ending in id/voice_tts_engine when that was the missing child, so the message names the
    // layout element rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding: a layout that lacks any required id always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
