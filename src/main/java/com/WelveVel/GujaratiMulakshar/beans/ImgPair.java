/*
 * Describes a pair of images with an answer, the drawable IDs of both images, a position index and
 * a sound name for each side. Callers fill it through one of the constructors or the setters and
 * read it back through the getters, which return the image names with whitespace removed.
 */
package com.WelveVel.GujaratiMulakshar.beans;

public class ImgPair {

    private String imageName1;
    private String imageName2;
    private String ans;
    private int imageName1ID;
    private int imageName2ID;
    private int index;
    private String soundLeft;
    private String soundRight;

    public ImgPair()
    {

    }
    /**
     * Sets the names, answer, both sounds and the index; the two image IDs stay 0.
     */
    public ImgPair(String imageName1, String imageName2, String ans,String soundLeft,String soundRight,int index) {
        this.imageName1 = imageName1;
        this.imageName2 = imageName2;
        this.ans = ans;
        this.soundLeft = soundLeft;
        this.soundRight = soundRight;
        this.index = index;
    }

    /**
     * Sets both names with their drawable IDs and the answer; index stays 0.
     */
    public ImgPair(String imageName1,int imageName1ID, String imageName2, int imageName2ID, String ans,String sound)
    {
        this.imageName1 =  imageName1;
        this.imageName1ID = imageName1ID;
        this.imageName2 =  imageName2;
        this.imageName2ID = imageName2ID;
        this.ans = ans;
    }

    /**
     * Strips every whitespace run, so a name such as "red apple" comes back as "redapple"; a null
     * name throws NullPointerException here.
     */
    public String getImageName1() {
        return imageName1.replaceAll("\\s+","");
    }

    public void setImageName1(String imageName1) {
        this.imageName1 = imageName1;
    }

    public String getImageName2() {
        return imageName2.replaceAll("\\s+","");
    }

    public void setImageName2(String imageName2) {
        this.imageName2 = imageName2;
    }

    public int getImageName1ID() {
        return imageName1ID;
    }

    public void setImageName1ID(int imageName1ID) {
        this.imageName1ID = imageName1ID;
    }

    public int getImageName2ID() {
        return imageName2ID;
    }

    public void setImageName2ID(int imageName2ID) {
        this.imageName2ID = imageName2ID;
    }

    public String getAns() {
        return ans;
    }

    public String getSoundLeft() {
        return soundLeft;
    }

    public void setSoundLeft(String soundLeft) {
        this.soundLeft = soundLeft;
    }

    public String getSoundRight() {
        return soundRight;
    }

    public void setSoundRight(String soundRight) {
        this.soundRight = soundRight;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    @Override
    public String toString() {
        return "ImageName1: " + imageName1 + " : ImageName2: " + imageName2 +" : Ans: " + ans + " : Sound: " + soundLeft ;
    }
}
