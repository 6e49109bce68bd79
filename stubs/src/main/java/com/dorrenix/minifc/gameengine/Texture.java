package com.dorrenix.minifc.gameengine;

// Plain stand-in for the engine's texture: an ARGB bitmap that can be copied, drawn onto another
// and turned. Nothing is sent to a renderer.

public class Texture {

	public static class Bitmap {

		public Bitmap(int width, int height) {
			this.width = width;
			this.height = height;
			pixels = new int[width * height];
		}

		// Draws the non-transparent pixels over the target's, from the top left corner.
		public void copyToBitmap(Bitmap target) {
			for (int y = 0; y < height && y < target.height; y++)
				for (int x = 0; x < width && x < target.width; x++)
					if ((pixels[y * width + x] >>> 24) != 0)
						target.pixels[y * target.width + x] = pixels[y * width + x];
		}

		// The renderer's copy would be refreshed here; the stand-in has none.
		public void updateImage() {}

		public int width,
		           height;
		public int[] pixels;

	}

	public Texture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Texture(Texture source) {
		bitmap = new Bitmap(source.bitmap.width, source.bitmap.height);
		source.bitmap.copyToBitmap(bitmap);
	}

	// dir 0 turns the image a quarter counter-clockwise, 1 a quarter clockwise, 2 half a turn.
	public void rotate(int dir) {
		int w = bitmap.width,
		    h = bitmap.height;
		Bitmap turned = (dir == 2) ? new Bitmap(w, h) : new Bitmap(h, w);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int tx = (dir == 0) ? y : (dir == 1) ? h - 1 - y : w - 1 - x,
				    ty = (dir == 0) ? w - 1 - x : (dir == 1) ? x : h - 1 - y;
				turned.pixels[ty * turned.width + tx] = bitmap.pixels[y * w + x];
			}
		bitmap = turned;
	}

	public Bitmap bitmap;

}
