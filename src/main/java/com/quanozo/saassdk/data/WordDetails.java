/*
 * A translated word as public string fields, passed to ITranslateListener.onSuccess for the app to
 * read directly.
 */
package com.quanozo.saassdk.data;

/** A word as translate gives it; a field that the server leaves out is empty. */
public class WordDetails {
  public String word;
  public String explains;
  public String initial;
  public String phonetic;
  public String ukPhonetic;
  public String ukSpeech;
  public String usPhonetic;
  public String usSpeech;
  public String wordDesc;
  public String chSpeech;
}
