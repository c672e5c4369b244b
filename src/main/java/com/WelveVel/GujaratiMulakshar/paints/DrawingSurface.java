package com.WelveVel.GujaratiMulakshar.paints;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView painted by its own DrawThread. Frames are rendered only while isDrawing is true.
 */
public class DrawingSurface extends SurfaceView implements SurfaceHolder.Callback {
    private CommandManager commandManager;
    private DrawingPath previewPath;
    private volatile boolean isDrawing = true;
    private Typeface tp;
    private int zoomLevel = 1;
    private FontDraw fontPath;
    

    /**
     * Built on the UI thread in the view constructor, so it runs there. executeAll receives it,
     * and its message clears isDrawing, which stops redrawing until the next touch or reset sets it again.
     */
    private Handler previewDoneHandler = new Handler() {
		@Override
    	public void handleMessage(Message m) {
    		isDrawing = false;
    	}
    };

    public DrawingSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        commandManager = new CommandManager();
        // surfaceCreated starts this thread, or a fresh one once a destroyed surface has ended it.
        thread = new DrawThread(getHolder());
    }
    
    public void addDrawingPath(DrawingPath path) {
        commandManager.addCommand(path);
         
         Log.i("INFO", ""+commandManager.getCurrentStack().size());
    }
    

    public boolean hasMoreRedo() {
        return this.commandManager.hasMoreRedo();
    }
    
    public void redo() {
    	isDrawing = true;
        this.commandManager.redo();
    }
    
    public void undo() {
    	isDrawing = true;
        this.commandManager.undo();
    }

    public boolean hasMoreUndo() {
        return this.commandManager.hasMoreUndo();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
    }

    /**
     * Set before start so the loop's first check sees true. A thread that has ended cannot start
     * again, so a surface created anew gets a fresh one.
     */
    public void surfaceCreated(SurfaceHolder holder) {
		if (thread.getState() == Thread.State.TERMINATED)
			thread = new DrawThread(holder);
		thread.setRunning(true);
		 if(!thread.isAlive())
        thread.start();
    }

    /**
     * Blocks until the thread exits, retrying on interrupt, so the surface is not released while
     * the thread may still hold its canvas.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
         thread.setRunning(false);
        while( retry ) {
            try {
                thread.join();
                retry = false;
            } catch( InterruptedException e ) { }
        }
    }

    class DrawThread extends Thread {
        private SurfaceHolder mSurfaceHolder;

        public DrawThread( SurfaceHolder surfaceHolder ) {
            this.mSurfaceHolder = surfaceHolder;
        }

        public void setRunning(boolean run) {
            _run = run;
        }

        @Override
        public void run() {
            Canvas canvas;
            while( _run ) {

                if (isDrawing) {
                    canvas = null;
                    try {
                        canvas = mSurfaceHolder.lockCanvas(null);
                        if( canvas != null ) {
                            // The zoom is set first, so that it scales everything drawn below.
                            float pivotX = canvas.getWidth() / 2.0f;
                            float pivotY = canvas.getHeight() / 2.0f;
                            canvas.scale(zoomLevel, zoomLevel, pivotX, pivotY);
                            // Layer order: white background, font path, stored strokes, then the
                            // live preview on top.
                            canvas.drawColor(Color.WHITE);
                            fontPath.draw(canvas);
                            commandManager.executeAll( canvas ,previewDoneHandler );
                            previewPath.draw(canvas);
                        }
                    } catch( Exception e ) {
                        System.err.println(e);
                    } finally {
                        if( mSurfaceHolder != null ) {
                            try {
                                mSurfaceHolder.unlockCanvasAndPost(canvas);
                            } catch( Exception e ) {
                                // do nothing
                            }
                        }
                    }
                }
            }
        }

    }
  
    /**
	 * @return the fontPath
	 */
	public FontDraw getFontPath() {
		return this.fontPath;
	}


	/**
	 * @param fontPath the fontPath to set
	 */
	public void setFontPath(FontDraw fontPath) {
		this.fontPath = fontPath;
	}

	/**
	 * Clears stored strokes; the preview and font paths are untouched.
	 */
	public void resetCanvas() {
       isDrawing = true;
       this.commandManager.clearAllPath();
    }

    /**
	 * @return the _run
	 */
	public Boolean get_run() {
		return _run;
	}

	/**
	 * @param _run the _run to set
	 */
	public void set_run(Boolean _run) {
		this._run = _run;
	}

	/**
	 * @return the thread
	 */
	public DrawThread getThread() {
		return thread;
	}

	/**
	 * @param thread the thread to set
	 */
	public void setThread(DrawThread thread) {
		this.thread = thread;
	}

	
	/**
	 * A boxed value that setRunning writes and DrawThread.run loops on; it is null until
	 * setRunning is called.
	 */
	private volatile Boolean _run;
    protected DrawThread thread;
	private Context context;

	/**
	 * @return the isDrawing
	 */
	public boolean isDrawing() {
		return isDrawing;
	}

	/**
	 * @param isDrawing the isDrawing to set
	 */
	public void setDrawing(boolean isDrawing) {
		this.isDrawing = isDrawing;
	}

	/**
	 * @return the previewPath
	 */
	public DrawingPath getPreviewPath() {
		return previewPath;
	}

	/**
	 * @param previewPath the previewPath to set
	 */
	public void setPreviewPath(DrawingPath previewPath) {
		this.previewPath = previewPath;
	}

	/**
	 * @return the tp
	 */
	public Typeface getTp() {
		return tp;
	}

	/**
	 * @param tp the tp to set
	 */
	public void setTp(Typeface tp) {
		this.tp = tp;
	}

	/**
	 * @return the commandManager
	 */
	public CommandManager getCommandManager() {
		return commandManager;
	}

	/**
	 * @param commandManager the commandManager to set
	 */
	public void setCommandManager(CommandManager commandManager) {
		this.commandManager = commandManager;
	}

	/**
	 * @return the previewDoneHandler
	 */
	public Handler getPreviewDoneHandler() {
		return previewDoneHandler;
	}

	/**
	 * @param previewDoneHandler the previewDoneHandler to set
	 */
	public void setPreviewDoneHandler(Handler previewDoneHandler) {
		this.previewDoneHandler = previewDoneHandler;
	}

	public void setZoomLevel(int zl) {
        zoomLevel = zl;
    }

}
