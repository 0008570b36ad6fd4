// Stand-in for the Bukkit API of a Minecraft server (not rebuilt here): only what the Petanca plugin calls.
package org.bukkit;

public class FireworkEffect {
	public enum Type {
		STAR
	}

	private final Color color;
	private final Type type;
	private final Color fade;

	private FireworkEffect(Color color, Type type, Color fade) {
		this.color = color;
		this.type = type;
		this.fade = fade;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private Color color;
		private Type type;
		private Color fade;

		public Builder withColor(Color color) {
			this.color = color;
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withFade(Color fade) {
			this.fade = fade;
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(color, type, fade);
		}
	}
}
