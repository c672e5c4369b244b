/*
 * Builds the quiz questions for one level from a string-array resource. The level number picks the
 * array, and for level 1 so does the "index" value in the "preferences" file, which the settings
 * dialog writes. Each group of five strings becomes a Question with an image resource ID, the
 * correct answer as its text and four shuffled options. The question order is shuffled as well,
 * and the count is written back onto the passed LevelOne.
 */
package com.WelveVel.GujaratiMulakshar.beans;

import android.content.Context;
import android.content.SharedPreferences;

import com.WelveVel.GujaratiMulakshar.R;

import java.util.ArrayList;
import java.util.Collections;

public class QuestionAndOptionBank {

	ArrayList<Question> questions = new ArrayList<Question>();
	LevelOne levelInfo;
	String[] imgData;
	int standard;
	private SharedPreferences settings;
	private Context context;

	public QuestionAndOptionBank(Context context) {
		this.context = context;
	}

	public ArrayList<Question> getLevelOneQuestion(LevelOne info) {

		System.out.println("level : " + info.getLevelNo());
		settings = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// A stored value of 1 selects the alternate level-one array, as does no value, the age
		// dialog's default; anything else uses the other one.
		standard = settings.getInt("index", 1);
		switch (info.getLevelNo()) {

		// Level 1
		case 1:

			if (standard == 1) {
				imgData = context.getResources().getStringArray(
						R.array.quiz_two_four);

			} else {
				imgData = context.getResources().getStringArray(
						R.array.number_mulaxro_game);
			}

			break;
		case 2:
			imgData = context.getResources().getStringArray(
					R.array.fruit_flower_veg_quiz);
			break;
		case 3:
			imgData = context.getResources().getStringArray(
					R.array.animal_bird_vehicle_quiz);
			break;
		case 4:
			imgData = context.getResources().getStringArray(
					R.array.shape_and_color_quiz);
			break;
		case 5:
			imgData = context.getResources().getStringArray(R.array.gk_quiz);
			break;
		}

		Question data = new Question();

		// Each question takes five entries: image name, correct answer, three other options
		for (int c = 0; c < imgData.length; c++) {

			// Only multiples of five start a question: a 15-entry array gives questions at 0, 5
			// and 10, and setNoOfQuestion gets 15 / 5 = 3. The length must be a multiple of five,
			// or the reads up to c + 4 run past the end.
			if (c % 5 == 0) {
				// Looks up the drawable named by the first entry; getIdentifier returns 0 when no
				// such drawable exists.
				data.setImageName(context.getResources().getIdentifier(
						imgData[c], "drawable", context.getPackageName()));

				// The correct answer is kept as the question text and is also one of the four
				// options, so shuffling moves only its position.
				data.setQuestion(imgData[c + 1]);

				ArrayList<String> options = new ArrayList<String>();
				options.add(imgData[c + 1]);
				options.add(imgData[c + 2]);
				options.add(imgData[c + 3]);
				options.add(imgData[c + 4]);
				Collections.shuffle(options);
				data.setOptions(options);
				questions.add(data);

				data = new Question();
			}
		}

		Collections.shuffle(questions);
		info.setNoOfQuestion(imgData.length / 5);

		return questions;
	}
}
