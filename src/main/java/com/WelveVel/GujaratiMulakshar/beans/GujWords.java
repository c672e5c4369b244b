/*
 * Holds a Gujarati word together with the name of its image as a plain bean with getters and
 * setters; toString joins both values into one line of text.
 */
package com.WelveVel.GujaratiMulakshar.beans;

public class GujWords {

    private String gujWord;
    private String imgName;

    public GujWords(String gujWord, String imgName) {
        this.gujWord = gujWord;
        this.imgName = imgName;
    }

    public GujWords() {
    }

    public String getGujWord() {
        return gujWord;
    }

    public void setGujWord(String gujWord) {
        this.gujWord = gujWord;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    @Override
    public String toString() {
        return  "Words:  " + gujWord + " Img: " + imgName ;
    }
}
