package com.WelveVel.GujaratiMulakshar.paints;

import android.graphics.Canvas;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stored strokes of a drawing, with undo and redo. The UI thread adds and clears them while the
 * draw thread draws them, so both lists are synchronized.
 */
public class CommandManager {
	private final List<ICanvasCommand> currentStack = Collections.synchronizedList(new ArrayList<ICanvasCommand>());
	private final List<ICanvasCommand> redoStack = Collections.synchronizedList(new ArrayList<ICanvasCommand>());

	public void addCommand(ICanvasCommand command) {
		redoStack.clear();
		currentStack.add(command);
	}

	public void undo() {
		if (hasMoreUndo()) {
			ICanvasCommand command = currentStack.remove(currentStack.size() - 1);
			command.undo();
			redoStack.add(command);
		}
	}

	public void redo() {
		if (hasMoreRedo()) {
			currentStack.add(redoStack.remove(redoStack.size() - 1));
		}
	}

	public boolean hasMoreUndo() {
		return !currentStack.isEmpty();
	}

	public boolean hasMoreRedo() {
		return !redoStack.isEmpty();
	}

	public List<ICanvasCommand> getCurrentStack() {
		return currentStack;
	}

	public void clearAllPath() {
		currentStack.clear();
		redoStack.clear();
	}

	/**
	 * Draws every stored stroke, then tells the handler that the frame is done.
	 */
	public void executeAll(Canvas canvas, Handler doneHandler) {
		synchronized (currentStack) {
			for (ICanvasCommand command : currentStack) {
				command.draw(canvas);
			}
		}
		doneHandler.sendEmptyMessage(1);
	}
}
