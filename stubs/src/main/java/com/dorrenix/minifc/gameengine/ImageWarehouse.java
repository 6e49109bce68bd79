package com.dorrenix.minifc.gameengine;

// Plain stand-in for the engine's image store: loads an image resource into a texture once and
// hands out the same texture after that.

import java.io.IOException;
import java.util.Hashtable;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public class ImageWarehouse {

	// The flag is the engine's loading option; the stand-in keeps every image the same way.
	public Texture getTexture(String path, String name, boolean option) {
		Texture texture = (Texture) textures.get(path + name);
		if (texture == null) {
			BufferedImage image;
			try {
				image = ImageIO.read(ImageWarehouse.class.getResourceAsStream("/" + path + name));
			}
			catch (IOException e) {
				throw new RuntimeException(e);
			}
			Texture.Bitmap bitmap = new Texture.Bitmap(image.getWidth(), image.getHeight());
			image.getRGB(0, 0, bitmap.width, bitmap.height, bitmap.pixels, 0, bitmap.width);
			texture = new Texture(bitmap);
			textures.put(path + name, texture);
		}
		return texture;
	}

	private Hashtable textures = new Hashtable();

}
